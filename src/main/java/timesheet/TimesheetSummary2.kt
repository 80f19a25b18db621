/*
 * Draws a timesheet summary in Compose. TimesheetSummary first adds status rows based on flags on
 * the summary: approved, clocked in, and a changed work-week setting for a DailyDetail. It passes
 * each to TimesheetSummaryRow, which maps a SummaryRowType to an icon and tint and draws it
 * through SummaryItem. Each hourSummaryList entry then becomes an annotated title, with the time
 * in Black weight and the name after it, drawn by SummaryItemAnnotated. That composable tints each
 * icon by its resource id. Dividers appear only when the list has more than one entry, and a
 * section gap follows whenever the list is non-null.
 */
package timesheet

import androidx.annotation.DrawableRes
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import theme2.AppTypography
import theme2.Dimens
import theme2.getLocalColors
import app.compose.images.SizedImage
import app.compose.images.IconSize
import app.compose.views.horizontalLineDivider
import app.compose.views.LayoutStyle
import com.syrero.bamboo.R
import com.syrero.bamboodata.domains.timeTracking.DailyDetail
import com.syrero.bamboodata.domains.timeTracking.ITimeSheetSummary

/**
 * Draws one icon-and-label row where the icon and the text share the same tint colour.
 */
@Composable
private fun SummaryItem(
    @DrawableRes iconResource: Int,
    label: String,
    iconTintColor: Color
) {
    Row (
        horizontalArrangement = Arrangement.spacedBy(Dimens.Spacing.itemGap()),
        verticalAlignment = Alignment.Top,
    ) {
        SizedImage(
            imageRes = iconResource,
            size = IconSize.XSMALL,
            colorFilter = ColorFilter.tint(iconTintColor)
        )

        Text(
            text = label,
            color = iconTintColor,
            fontSize = AppTypography.textSize()
        )
    }
}

/**
 * Draws a row of icons followed by a title. Icon colours depend on the icon resource ids, and
 * boldTitle only picks the text alignment, not the font weight.
 */
@Composable
fun SummaryItemAnnotated(
    icons: List<Int>? = null,
    title: AnnotatedString,
    boldTitle:Boolean = false
) {
    Row (
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.Top
    ) {
        // This is read only after the loop, so one approval icon anywhere in the list recolours
        // the whole title.
        var textColor = getLocalColors().current.defaultContent()
        icons?.forEach { it->
            var iconColor = getLocalColors().current.defaultContent()
            // Resource ids other than these two keep the default colour.
            when(it){
                R.drawable.ic_bamscheduler_error_red_24dp -> {
                    iconColor = getLocalColors().current.alert()
                }
                R.drawable.ic_bamscheduler_avatar_approve_16dp ->{
                    // The approval icon also tints the title
                    iconColor = getLocalColors().current.approvedAccent()
                    textColor = getLocalColors().current.approvedAccent()
                }
            }
            SizedImage(
                imageRes = it,
                modifier = Modifier.padding(vertical = Dimens.Spacing.iconPadding()),
                size = IconSize.XSMALL,
                colorFilter = ColorFilter.tint(iconColor)
            )
            // A gap follows every icon, including the last, so the title is always separated from
            // the icons.
            Spacer(modifier = Modifier.width(Dimens.Spacing.itemGap()))
        }
        val titleAlign = if (boldTitle) TextAlign.Start else TextAlign.Center

        Text(
            text = title,
            textAlign = titleAlign,
            color = textColor,
            fontSize = AppTypography.textSize()
        )
    }
}

@Composable
fun TimesheetSummary(summary: ITimeSheetSummary, isSummaryFragment: Boolean = false, isClockedInRowVisible:Boolean = false) {
    // The approved row appears only in the summary fragment, even when the summary is approved.
    if (summary.isApproved == true && isSummaryFragment) {
        TimesheetSummaryRow(SummaryRowType.APPROVED, stringResource(R.string.approved))
    }
    // The clocked-in row needs both a true flag and the caller allowing it.
    if (summary.isClockedIn == true && isClockedInRowVisible) {
        TimesheetSummaryRow(SummaryRowType.CLOCKED_IN, stringResource(R.string.clocked_in))
    }
    val isDailyDetail = summary is DailyDetail
    // The type check smart-casts summary, which allows reading hasWorkWeekStartsOnChanged. A true
    // value shows the notification icon in the alert colour.
    if (
        summary is DailyDetail && summary.hasWorkWeekStartsOnChanged == true
    ) {
        TimesheetSummaryRow(
            SummaryRowType.OVERTIME_ERROR,
            stringResource(R.string.work_week_setting_changed)
        )
    }
    val summaryValues = summary.hourSummaryList
    // This is passed as boldTitle, so daily details and the summary fragment get start-aligned
    // titles, while other screens get centred titles.
    val shouldDecorate = isDailyDetail || isSummaryFragment
    summaryValues?.forEach {
        // Separate the entries with a divider when there are several
        if ((summary.hourSummaryList?.size ?: 0) > 1) {
            horizontalLineDivider(
                dividerType = LayoutStyle.CUSTOM, modifier = Modifier
                    .padding(
                        vertical = Dimens.Spacing.itemGap(),
                    ), thickness = Dimens.dividerThickness()
            )
        }
        // For an entry with time "8h" and name "Regular", this builds "8h Regular", with only "8h"
        // in Black weight.
        val title = buildAnnotatedString {
            withStyle(style = SpanStyle(fontWeight = FontWeight.Black)){
                append(it.time)
            }
            append(" ${it.name}")
        }
        SummaryItemAnnotated(it.icons, title, shouldDecorate)
    }
    // The gap is added for any non-null list, including an empty one.
    summary.hourSummaryList?.let {
        Spacer(modifier=Modifier.height(Dimens.Spacing.sectionGap()))
    }
}

/**
 * Maps a row type to a fixed icon and colour. iconResource is read only by TIME_OFF, and its
 * default of -1 means "use the built-in icon".
 */
@Composable
private fun TimesheetSummaryRow(
    summaryRowType: SummaryRowType,
    text: String,
    iconResource: Int = -1
) {
    when (summaryRowType) {
        // OVERTIME uses the error icon, while OVERTIME_ERROR uses the notification icon; both are
        // tinted with the alert colour.
        SummaryRowType.OVERTIME -> SummaryItem(
            R.drawable.ic_bamscheduler_error_red_24dp,
            text,
            getLocalColors().current.alert(),
        )

        SummaryRowType.OVERTIME_ERROR -> {
            SummaryItem(
                R.drawable.ic_bamscheduler_notification_red_24dp,
                text,
                getLocalColors().current.alert()
            )
        }

        // Any iconResource above -1 replaces the default time-off icon.
        SummaryRowType.TIME_OFF ->
            SummaryItem(
                if (iconResource > -1) iconResource else R.drawable.ic_bamscheduler_time_off_black_24dp,
                text,
                getLocalColors().current.defaultContent()
            )

        SummaryRowType.HOLIDAY ->
            SummaryItem(
                R.drawable.ic_bamscheduler_calendar_today_black,
                text,
                getLocalColors().current.defaultContent()
            )
        SummaryRowType.SHIFT_DIFFERENTIAL ->
            SummaryItem(
                R.drawable.ic_bamscheduler_attach_money_black_24dp,
                text,
                getLocalColors().current.defaultContent()
            )

        // This row uses approvedContent, whereas SummaryItemAnnotated tints the approval icon with
        // approvedAccent.
        SummaryRowType.APPROVED -> SummaryItem(
            R.drawable.ic_bamscheduler_avatar_approve_16dp,
            text,
            getLocalColors().current.approvedContent(),
        )

        SummaryRowType.CLOCKED_IN -> SummaryItem(
            R.drawable.ic_bamscheduler_clock_in_black_24dp,
            text,
            getLocalColors().current.defaultContent(),
        )
    }
}
