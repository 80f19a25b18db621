/*
 * Renders the home-screen card of upcoming company holidays, turning each CalendarItem into an
 * action row. Each row's middle text is a date range plus pay details, and its right side shows an
 * hour or pay-rate count. The public gridlet lists all rows first, then adds an error message when
 * isError is set, or an empty message when there are no items and no error. The helpers build
 * their strings from the start and end dates, hoursPerDay and payRateMultiplier, and hoursPerDay
 * takes precedence over the multiplier. Whole numbers print without a decimal, so 8.0 shows as "8"
 * and 7.5 stays "7.5".
 */
package app.home.gridlets

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.res.stringResource
import app.components.actionrow.ActionRowConfig2
import app.components.actionrow.MiddleActionRowConfig
import app.components.actionrow.EncoreActionRowCard
import app.dates.describeDateRange
import app.dates.formatInZoneOrDefault
import app.dates.isSameDay
import app.dates.isWhole
import app.encore.theme.EncoreTheme
import com.syrero.android.models.calendar.CalendarItem
import home.AppStrings
import home.HomeIcons
import java.util.Calendar
import ui.home.components.Gridlet

@Composable
private fun CompanyHolidayEmpty() {
    Text(
        text = stringResource(AppStrings.noUpcomingHolidays),
        color = EncoreTheme.colors.text.secondary,
        style = EncoreTheme.typography.body,
    )
}

@Composable
private fun CompanyHolidayError() {
    Text(
        text = stringResource(AppStrings.holidaysLoadError),
        color = EncoreTheme.colors.text.error,
        style = EncoreTheme.typography.body,
    )
}

@Composable
private fun CompanyHolidayRow(item: CalendarItem) {
    val hoursCount = hourCountString(item)
    // The right slot is filled only when hourCountString produced text, which happens only when
    // hoursPerDay or payRateMultiplier is set; otherwise it is null.
    val hourCountConfig =
        if (hoursCount.isNotEmpty()) ActionRowConfig2.Count(hoursCount, true) else null

    val sectionContent = MiddleActionRowConfig.TextContent(
        primary = item.name ?: "",
        secondary = holidayPayString(item)
    )

    EncoreActionRowCard(
        middle = sectionContent,
        right = hourCountConfig,
    )
}

@Composable
fun CompanyHolidaysGridlet(
    nextHolidays: List<CalendarItem>,
    isError: Boolean,
    onHeaderClick: () -> Unit,
) {
    Gridlet(
        icon = HomeIcons.holidays,
        text = stringResource(AppStrings.companyHolidaysTitle),
        onClick = onHeaderClick
    ) {
        Column(
            verticalArrangement = Arrangement.spacedBy(EncoreTheme.spacing.medium),
            horizontalAlignment = Alignment.Start
        ) {
            // Rows are drawn even when isError is true, so previously loaded holidays stay visible
            // above the error message.
            nextHolidays.forEach { item ->
                CompanyHolidayRow(item)
            }
            when {
                // The when stops at the first match, so an error hides the empty message; with
                // items and no error, nothing is added.
                isError -> CompanyHolidayError()
                nextHolidays.isEmpty() -> CompanyHolidayEmpty()
            }
        }
    }
}

/**
 * With no end date, only the start is described, or "" if the start is also null. A start on the
 * same day as the end collapses to one description. Otherwise both ends are formatted, and a null
 * start yields " - " followed by the end.
 */
private fun formatDateRange(startDate: Calendar?, endDate: Calendar?) =
    if (endDate == null) {
        startDate?.let {
            startDate.describeDateRange()
        } ?: ""
    } else {
        if (startDate != null && startDate.isSameDay(endDate)) {
            startDate.describeDateRange()
        } else {
            (startDate?.let { it.formatInZoneOrDefault() } ?: "") +
                    " - " +
                    endDate.formatInZoneOrDefault()
        }
    }

@Composable
private fun getHourString(hours: Double): String =
    if (hours.isWhole() && hours.toInt() == 1) {
        stringResource(id = AppStrings.holidayOneHour, hours.toInt().toString())
    } else {
        stringResource(id = AppStrings.holidayHours, (if (hours.isWhole()) hours.toInt() else hours).toString())
    }

@Composable
private fun holidayPayString(item: CalendarItem): String {
    var payString = formatDateRange(item.startDate, item.endDate)

    // If both fields are set, only hoursPerDay is appended and the multiplier is left out of the
    // text.
    when {
        item.hoursPerDay != null ->  {
            payString += getHourString(item.hoursPerDay!!)
        }
        item.payRateMultiplier != null -> {
            payString += stringResource(
                id = AppStrings.holidayPayRate,
                (if (item.payRateMultiplier!!.isWhole()) item.payRateMultiplier!!.toInt()
                else item.payRateMultiplier!!).toString()
            )
        }
    }

    when {
        item.hoursPerDay != null || item.payRateMultiplier != null -> {
            // The single-day or multi-day suffix is added only after a pay detail was appended, so
            // an item with neither field shows just its dates.
            payString += if (!item.startDate.isSameDay(item.endDate))
                stringResource(AppStrings.holidayMultiDaySuffix) else stringResource(AppStrings.holidaySingleDaySuffix)
        }
    }

    return payString
}

@Composable
private fun hourCountString(item: CalendarItem): String =
    when {
        // Uses the same precedence as holidayPayString so the count agrees with the row's text;
        // for example, hoursPerDay 8.0 passes "8".
        item.hoursPerDay != null ->
            stringResource(
                id = AppStrings.holidayHourCount,
                (if (item.hoursPerDay!!.isWhole()) item.hoursPerDay!!.toInt()
                else item.hoursPerDay!!).toString(),
            )
        item.payRateMultiplier != null ->
            stringResource(
                id = AppStrings.holidayPayRateCount,
                (if (item.payRateMultiplier!!.isWhole()) item.payRateMultiplier!!.toInt()
                else item.payRateMultiplier!!).toString(),
            )
        else -> ""
    }
