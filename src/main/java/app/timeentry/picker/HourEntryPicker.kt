/*
 * Shows fractional hours as a read-only text field and, on tap, opens a bottom sheet with hour and
 * minute wheels for choosing a new value. HourEntryPicker holds the current hours and whether the
 * sheet is visible. HourEntryField turns a completed tap into opening the sheet.
 * HourEntryBottomSheet gets the value already split into hours and minutes and reports hours plus
 * minutes over sixty when OK is pressed.
 */
package app.timeentry.picker

import app.R
import bamboo.compose.inputs.BambooEditText
import app.compose.views.BambooNumberPicker
import app.compose.views.rememberPickerState
import app.ui.buttons.ActionButtonText
import app.util.formatHoursAndMinutes
import app.util.hoursAndMinutes as splitHoursAndMinutes
import compose.basicviews.BottomMenuSheet
import theme2.Dimens

import androidx.compose.foundation.gestures.awaitEachGesture
import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.foundation.gestures.waitForUpOrCancellation
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableDoubleStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.pointer.PointerEventPass
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

@Composable
fun HourEntryPicker(
    timeInHours: Double,
    enabled: Boolean,
    onTimeChange: (Double) -> Unit,
) {
    // Seeded from timeInHours only on first composition, because remember has no key, so later
    // timeInHours arguments are not shown; only the sheet changes this value.
    var timeInHoursState by remember { mutableDoubleStateOf(timeInHours) }
    var isSheetVisible by remember { mutableStateOf(false) }

    if (isSheetVisible) {
        // The split values become the wheels' initial indices, so the sheet opens on the current
        // time.
        val (hours, minutes) = timeInHoursState.splitHoursAndMinutes()

        // On OK the value is stored locally and the sheet is hidden before the caller is notified.
        HourEntryBottomSheet(
            hours = hours,
            minutes = minutes,
            onTimeChange = { time ->
                timeInHoursState = time
                isSheetVisible = false
                onTimeChange(time)
            },
            onDismiss = { isSheetVisible = false },
        )
    }

    HourEntryField(
        value = timeInHoursState.formatHoursAndMinutes(),
        enabled = enabled,
        onClick = { isSheetVisible = true },
    )
}

@Composable
private fun HourEntryField(
    value: String,
    enabled: Boolean,
    onClick: () -> Unit,
) {
    // readOnly plus a no-op onValueChange keep typing out, so the sheet is the only way to edit.
    BambooEditText(
        modifier =
            Modifier
                .pointerInput(enabled, onClick) {
                    // Taps are observed in the Initial pass, before child handlers see the events.
                    awaitEachGesture {
                        awaitFirstDown(pass = PointerEventPass.Initial)
                        // This returns null when the gesture is cancelled or the pointer leaves
                        // the field, so drags do not open the sheet.
                        val upOrCancel = waitForUpOrCancellation(pass = PointerEventPass.Initial)
                        // Taps are observed even when the field is disabled, so the enabled check
                        // is needed here.
                        if (upOrCancel != null && enabled) {
                            onClick()
                        }
                    }
                },
        value = value,
        onValueChange = {},
        label = stringResource(R.string.timesheet_hint_enter_hours),
        enabled = enabled,
        readOnly = true,
    )
}

@Composable
private fun HourEntryBottomSheet(
    hours: Int,
    minutes: Int,
    onTimeChange: (Double) -> Unit,
    onDismiss: () -> Unit,
) {
    val hourPickerState = rememberPickerState()
    val minutePickerState = rememberPickerState()

    BottomMenuSheet(
        onDismissRequest = onDismiss,
    ) {
        Row(
            modifier =
                Modifier
                    .fillMaxWidth()
                    .padding(end = Dimens.horizontalPadding()),
            horizontalArrangement = Arrangement.spacedBy(Dimens.itemSpacing(), Alignment.End),
            verticalAlignment = Alignment.Top,
        ) {
            // Cancel reports no value and just hides the sheet, like dismissing it.
            ActionButtonText(
                text = stringResource(R.string.action_cancel),
                isSelected = true,
                isEnabled = true,
                onClick = onDismiss,
            )

            ActionButtonText(
                text = stringResource(R.string.action_ok),
                isEnabled = true,
                onClick = { onTimeChange(hourPickerState.getCount() + minutePickerState.getCount() / 60.toDouble()) },
            )
        }

        // The list index equals the hour (0 to 23), so hours can be passed straight in as
        // initialIndex.
        val hoursRange =
            (0..23).map { hour ->
                pluralStringResource(R.plurals.hours_pattern, hour, hour)
            }
        // The list index equals the minute (0 to 59), matching initialIndex = minutes.
        val minutesRange =
            (0..59).map { minute ->
                stringResource(R.string.minutes_pattern, minute)
            }

        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(Dimens.itemSpacing(), Alignment.CenterHorizontally),
            verticalAlignment = Alignment.Top,
        ) {
            BambooNumberPicker(
                items = hoursRange,
                state = hourPickerState,
                modifier = Modifier.width(102.dp),
                initialIndex = hours,
            )

            BambooNumberPicker(
                items = minutesRange,
                state = minutePickerState,
                modifier = Modifier.width(102.dp),
                initialIndex = minutes,
            )
        }
    }
}
