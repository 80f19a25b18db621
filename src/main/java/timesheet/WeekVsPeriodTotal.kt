/*
 * Shows this week's and the current pay period's hour totals side by side, split by a vertical
 * divider. Each total is a centered column of title, date range and formatted hours.
 * WeekVsPeriodTotal supplies the localized titles and passes each range and hour count to the
 * private TimeTotal column.
 */
package timesheet

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.Alignment
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.material3.Divider
import androidx.compose.material3.DividerDefaults
import app.util.formatHoursAndMinutes
import theme2.AppTypography
import theme2.Dimens
import theme2.LocalColors as localColors
import androidx.compose.ui.res.stringResource

/**
 * Hours arrive as a decimal count and are formatted by formatHoursAndMinutes. The total uses Black
 * weight so it stands out under the title and range.
 */
@Composable
private fun TimeTotal(title: String, range: String, hours: Double) {
    Column(
        Modifier,
        Arrangement.spacedBy(Dimens.itemSpacing()),
        Alignment.CenterHorizontally
    ) {
        Text(
            title,
            color = localColors.current.labelText(),
            fontSize = AppTypography.labelSize(),
            fontWeight = FontWeight.Medium
        )
        Text(
            range,
            color = localColors.current.secondaryText(),
            fontSize = AppTypography.captionSize()
        )
        Text(
            hours.formatHoursAndMinutes(),
            color = localColors.current.primaryText(),
            fontSize = AppTypography.bodySize(),
            fontWeight = FontWeight.Black
        )
    }
}

@Composable
internal fun WeekVsPeriodTotal(
    weekHours: Double,
    weekRange: String,
    periodHours: Double,
    periodRange: String
) {
    Row(
        Modifier
            .fillMaxWidth()
            .padding(vertical = Dimens.sectionPadding())
            .height(IntrinsicSize.Min),
        Arrangement.SpaceEvenly,
        Alignment.Top
    ) {
        TimeTotal(
            stringResource(R.string.timesheet_display_this_week),
            weekRange,
            weekHours
        )
        Divider(
            Modifier.fillMaxHeight().width(DividerDefaults.Thickness),
            color = localColors.current.divider()
        )
        TimeTotal(
            stringResource(R.string.current_pay_period),
            periodRange,
            periodHours
        )
    }
}
