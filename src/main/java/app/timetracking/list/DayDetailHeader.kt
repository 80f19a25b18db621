/*
 * Draws the header of a day's detail screen: a calendar icon with the date, the total time, the
 * time range and the timesheet summary, stacked top to bottom. Every label and color arrives
 * already formatted from the caller, so this code only lays them out, with the date row split into
 * a private helper.
 */
package app.timetracking.list

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.material.Text
import com.syrero.bamboo.R
import com.syrero.bamboodata.domains.timeTracking.DailyDetail
import theme2.AppTypography
import theme2.Dimens
import timesheet.TimesheetSummary
import app.compose.companyColor
import app.compose.images.IconSize
import app.compose.images.WrappedIconComposeView as renderWrappedIcon

@Composable
fun DayDetailHeader(
    dateLabel: String,
    totalTimeLabel: String,
    totalTimeColor: Color,
    rangeLabel: String,
    rangeColor: Color,
    dailyDetail: DailyDetail,
) {
    // The bottom uses itemSpacing instead of contentPadding, so the gap after the summary differs
    // from the gaps on the other three sides.
    Column(
        modifier = Modifier.padding(
            start = Dimens.contentPadding,
            top = Dimens.contentPadding,
            end = Dimens.contentPadding,
            bottom = Dimens.itemSpacing,
        ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        DateHeader(dateLabel)

        // Same title size and Black weight as the date, so both read as one heading block, and
        // only the color is chosen by the caller.
        Text(
            text = totalTimeLabel,
            modifier = Modifier.padding(bottom = Dimens.labelSpacing),
            color = totalTimeColor,
            fontSize = AppTypography.titleFontSize,
            fontWeight = FontWeight.Black,
        )

        Text(
            text = rangeLabel,
            modifier = Modifier.padding(bottom = Dimens.itemSpacing),
            color = rangeColor,
            fontSize = AppTypography.bodyFontSize,
        )

        // The summary comes last and receives the day's detail unchanged.
        TimesheetSummary(dailyDetail)
    }
}

/**
 * The icon tint and the text color both call companyColor(), so the icon and the date label always
 * match.
 */
@Composable
private fun DateHeader(dateLabel: String) {
    Row(
        modifier = Modifier.padding(bottom = Dimens.contentPadding),
        horizontalArrangement = Arrangement.spacedBy(Dimens.itemSpacing),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        renderWrappedIcon(
            iconRes = R.drawable.ic_calendar,
            tint = companyColor(),
            size = IconSize.MEDIUM,
        )

        Text(
            text = dateLabel,
            color = companyColor(),
            fontSize = AppTypography.titleFontSize,
            fontWeight = FontWeight.Black,
        )
    }
}
