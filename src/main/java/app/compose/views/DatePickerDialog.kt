/*
 * Shows a Material 3 date picker dialog that starts on the day held in a config Calendar and hands
 * the confirmed day back to a callback as a Calendar. The picker stores days as UTC-midnight
 * milliseconds, so the day is converted to that form on entry and converted back into the system
 * time zone on confirm. Every close path only clears the caller's MutableState flag.
 */
package app.compose.views

import androidx.compose.material3.DatePicker
import androidx.compose.material3.DatePickerDefaults
import androidx.compose.material3.DisplayMode
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.DatePickerDialog as MaterialDatePickerDialog
import androidx.compose.material3.TextButton
import androidx.compose.material3.rememberDatePickerState
import androidx.compose.material3.Text

import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import resources.Strings

import java.time.Instant
import java.time.ZoneId
import java.time.ZoneOffset
import java.util.Calendar
import java.util.Date

import app.compose.companyColor

import theme2.Dimens
import theme2.LocalColors

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun DatePickerDialog(
    openDialog: MutableState<Boolean>,
    datePickerConfig: DatePickerConfig,
    onConfirmAction: (Calendar) -> Unit
) {
    // Keep the local calendar date, not the instant. For example, 01:00 on March 3 at UTC+2 is
    // 23:00 on March 2 in UTC; passing the raw millis would preselect March 2, but this chain
    // passes March 3 00:00 UTC.
    val state = rememberDatePickerState(
        initialSelectedDateMillis = Instant.ofEpochMilli(datePickerConfig.initialSelectedDate.timeInMillis)
            .atZone(datePickerConfig.initialSelectedDate.timeZone.toZoneId())
            .toLocalDate()
            .atStartOfDay(ZoneOffset.UTC)
            .toInstant()
            .toEpochMilli(),
        initialDisplayMode = DisplayMode.Picker,
        selectableDates = datePickerConfig.selectableDates
    )
    // derivedStateOf makes readers recompose only when the selection switches between null and
    // non-null, not on each new date.
    val hasSelectedDate = remember { derivedStateOf { state.selectedDateMillis != null } }
    val companyColor = companyColor()
    // Today's marker is only highlighted when the current date falls in a selectable year
    val todayColor = if (datePickerConfig.selectableDates.isSelectableYear(
            Calendar.getInstance().get(Calendar.YEAR)
        )
    )
        LocalColors.current.highlightColor() else LocalColors.current.mutedColor()
    // The same color set goes to both the dialog and the DatePicker so the container and the day
    // cells match.
    val colors = DatePickerDefaults.colors(
        containerColor = LocalColors.current.surfaceColor(),
        titleContentColor = companyColor,
        headlineContentColor = companyColor,
        disabledSelectedYearContentColor = LocalColors.current.onMutedColor(),
        selectedYearContainerColor = companyColor,
        disabledSelectedYearContainerColor = LocalColors.current.mutedColor(),
        disabledDayContentColor = LocalColors.current.mutedColor(),
        disabledSelectedDayContentColor = LocalColors.current.onMutedColor(),
        selectedDayContainerColor = companyColor,
        disabledSelectedDayContainerColor = LocalColors.current.mutedColor(),
        todayContentColor = todayColor,
        todayDateBorderColor = todayColor
    )

    MaterialDatePickerDialog(
        onDismissRequest = { dismissDialog(openDialog) },
        confirmButton = {
            TextButton(
                onClick = {
                    val millis = state.selectedDateMillis
                    if (millis != null) {
                        // Reverse conversion: the UTC date-time is reused as a wall-clock time in
                        // the system default zone. March 3 00:00 UTC becomes March 3 00:00 local,
                        // so the day is kept, although the zone may differ from the initial
                        // Calendar's zone.
                        val date = Date.from(Instant.ofEpochMilli(millis)
                            .atOffset(ZoneOffset.UTC)
                            .toLocalDateTime()
                            .atZone(ZoneId.systemDefault())
                            .toInstant())
                        // getInstance uses the default zone and locale, and setTime replaces its
                        // current time with the chosen midnight.
                        val cal = Calendar.getInstance()
                        cal.setTime(date)
                        // The callback runs only when a date is selected, but the dialog closes
                        // either way.
                        onConfirmAction(cal)
                    }
                    dismissDialog(openDialog)
                },
                modifier = Modifier
                    .size(70.dp, 40.dp),
                enabled = hasSelectedDate.value
            ) {
                Text(
                    text = stringResource(Strings.datepicker_go),
                    color = companyColor
                )
            }
        },
        dismissButton = {
            TextButton(
                onClick = { dismissDialog(openDialog) },
                modifier = Modifier.height(40.dp)
            ) {
                Text(
                    text = stringResource(Strings.cancel_word),
                    color = companyColor
                )
            }
        },
        shape = RoundedCornerShape(Dimens.cornerRadius()),
        colors = colors,
        content = {
            DatePicker(
                state = state,
                showModeToggle = false,
                colors = colors
            )
        },
        modifier = Modifier.shadow(8.dp, RoundedCornerShape(Dimens.cornerRadius()))
    )
}

/**
 * Sets the caller's flag to false without reading it; whether the dialog actually disappears
 * depends on how the caller uses that flag.
 */
private fun dismissDialog(openDialog: MutableState<Boolean>) {
    openDialog.value = false
}
