/*
 * Draws a tappable header row that shows a resource prefix, then the given title in the company
 * color, then a chevron; the row opens a dropdown of pay periods built from the stats list. Each
 * menu entry's text comes from timesheetTitle, which picks the label by list position.
 * PayPeriodRow owns the expanded flag. Choosing an item or dismissing the menu both reset that
 * flag, but only choosing an item reports the label, id and index to the caller. The order of the
 * stats therefore decides which period gets which fixed label.
 */
package timesheet

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ExposedDropdownMenuBox
import androidx.compose.material3.ExposedDropdownMenuBoxScope
import androidx.compose.material3.MenuAnchorType
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withStyle
import app.compose.images.SizedImage
import app.compose.images.IconSize
import app.compose.companyColor
import app.util.formatMonthDayYear
import app.util.DateUtils
import com.syrero.bamboodata.models.timeTracking.TimesheetStats
import theme2.Dimens
import theme2.AppTypography
import theme2.LocalColors
import java.util.Date

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun PayPeriodRow(
    title: String,
    stats: List<TimesheetStats>,
    onPeriodSelected: (String, Int, Int) ->
    Unit
) {
    // The flag is remembered across recompositions. It is set by the anchor's toggle and cleared
    // by both selection and dismissal in the menu below.
    var expanded by remember { mutableStateOf(false) }
    // The prefix resource and the title are joined with a single space, and only the title carries
    // the accent color.
    val periodLabel = buildAnnotatedString {
        append("${stringResource(id = R.string.timesheets)} ")
        withStyle(SpanStyle(color = companyColor())) {
            append(title)
        }
    }

    ExposedDropdownMenuBox(
        expanded = expanded,
        onExpandedChange = { expanded = it }
    ) {
        // menuAnchor makes the whole row the dropdown's anchor, so a tap anywhere on it toggles
        // the menu. PrimaryNotEditable marks the anchor as non-text, so no keyboard opens.
        Row(
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically,
            modifier = Modifier
                .fillMaxWidth()
                .padding(Dimens.medium)
                .menuAnchor(MenuAnchorType.PrimaryNotEditable, enabled = true)
        ) {
            Text(
                text = periodLabel,
                fontSize = AppTypography.medium
            )
            SizedImage(
                imageRes = R.drawable.entypo_drop_chevron_down,
                size = IconSize.MEDIUM,
                colorFilter = ColorFilter.tint(companyColor())
            )
        }

        // On selection the three values are forwarded unchanged and the menu is then closed. The
        // dismiss lambda only closes the menu and does not call the caller.
        PayPeriodSelection(expanded, stats, {
            period, id, index ->
            onPeriodSelected(period, id, index)
            expanded = false
        }, { expanded = false })
    }
}

/**
 * This is an extension on the box scope because ExposedDropdownMenu is only available inside
 * ExposedDropdownMenuBox. The caller supplies the open state and both callbacks.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun ExposedDropdownMenuBoxScope.PayPeriodSelection(
    expanded: Boolean,
    periods: List<TimesheetStats>,
    onPeriodSelected: (String, Int, Int) -> Unit,
    onDismiss: () -> Unit
) {
    // Titles depend on each entry's index, so positions 0 and 1 get fixed labels whatever their
    // dates are.
    val titles = periods.mapIndexed { index, timesheetStats ->
        timesheetTitle(index,
                       timesheetStats.startDate,
                       timesheetStats.endDate)
    }
    ExposedDropdownMenu(expanded = expanded,
                        onDismissRequest = onDismiss,
                        containerColor = LocalColors.current.surface) {
        // titles is mapped from periods, so the two lists have the same length and share indexes.
        // A null id is reported as 0.
        titles.forEachIndexed { index, period ->
            DropdownMenuItem(
                text = { Text(text = period) },
                onClick = { onPeriodSelected(period, periods[index].id ?: 0, index) },
                leadingIcon = {})
        }
    }
}

/**
 * This is composable only because stringResource needs a composition. For example, index 0 gives
 * this_pay_period, 1 gives last_pay_period, and 2 and above give a date range.
 */
@Composable
fun timesheetTitle(index: Int, periodStart: Date?, periodEnd: Date?): String {
    return when (index) {
        0 -> stringResource(id = R.string.this_pay_period)
        1 -> stringResource(id = R.string.last_pay_period)
        else -> {
            // A missing date becomes an empty string, so the range still formats with that side
            // left blank.
            val start =
                periodStart?.let { DateUtils.toCalendar(it).formatMonthDayYear() }
                    ?: ""
            val end =
                periodEnd?.let { DateUtils.toCalendar(it).formatMonthDayYear() }
                    ?: ""
            // The range resource receives the start date first and the end date second as its
            // format arguments.
            stringResource(R.string.current_timesheet_range, start, end)
        }
    }
}
