/*
 * Builds a form with a start row and an end row, each pairing a time field with a date field.
 * StartEndTimeDatePicker renders TimeDatePicker twice. The start row is disabled and gets no
 * callbacks, so only the end row reports changes, through onEndTimeChange and onEndDateChange.
 * Each date field is read-only text that opens a DatePickerDialog on tap and passes the confirmed
 * calendar back out.
 */
@file:OptIn(androidx.compose.material3.ExperimentalMaterial3Api::class)

package app.timeentry.picker

import com.syrero.bamboo.R
import androidx.annotation.StringRes
import androidx.compose.foundation.gestures.awaitEachGesture
import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.foundation.gestures.waitForUpOrCancellation
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.pointer.PointerEventPass
import androidx.compose.ui.input.pointer.PointerInputEventHandler
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.res.stringResource
import app.compose.views.DatePickerConfig
import app.compose.views.DatePickerDialog
import app.ui.MaxDateFilter
import app.util.formatWeekday
import bamboo.compose.inputs.BambooEditText
import androidx.compose.material3.TimePickerState
import theme2.Dimens
import java.util.Calendar

@Composable
private fun DateEntryPicker(
    modifier: Modifier,
    calendar: Calendar,
    enabled: Boolean,
    @StringRes labelRes: Int,
    onDateSelected: (Calendar) -> Unit = {},
) {
    // This state is remembered once, so a later calendar argument never replaces it: the dialog's
    // MaxDateFilter and initial date stay at the first calendar seen, while the text below shows
    // the calendar currently passed in.
    val currentDate = remember { mutableStateOf(calendar) }
    val config = DatePickerConfig(
        MaxDateFilter(currentDate.value),
        currentDate.value,
    )
    val showDatePickerDialog = remember { mutableStateOf(false) }

    // The dialog gets the flag's state object itself, so this composable and the dialog share one
    // value for whether it is shown.
    if (showDatePickerDialog.value)
        DatePickerDialog(
            openDialog = showDatePickerDialog,
            datePickerConfig = config,
            onConfirmAction = onDateSelected,
        )
    BambooEditText(
        modifier = modifier.pointerInput(
            Unit,
            remember(enabled) {
                // A tap on the read-only field opens the date picker dialog.
                PointerInputEventHandler {
                    // The handler runs once per gesture, from press to release or cancellation.
                    awaitEachGesture {
                        // PointerEventPass.Initial lets this handler see the press before the
                        // read-only text field handles it.
                        awaitFirstDown(pass = PointerEventPass.Initial)
                        val up = waitForUpOrCancellation(pass = PointerEventPass.Initial)
                        // A null result means the gesture was cancelled rather than released, so
                        // only a completed tap on an enabled field opens the dialog.
                        if (up != null && enabled) {
                            showDatePickerDialog.value = true
                        }
                    }
                }
            }),
        value = calendar.time.formatWeekday().orEmpty(),
        onValueChange = {},
        label = stringResource(labelRes),
        enabled = enabled,
        readOnly = true,
    )
}

@Composable
fun StartEndTimeDatePicker(
    startTimeReadableValue: Double,
    endTimeReadableValue: Double,
    startDate: Calendar,
    endDate: Calendar,
    onEndTimeChange: (TimePickerState) -> Unit,
    onEndDateChange: (calendar: Calendar) -> Unit,
) {
    Column(
        verticalArrangement = Arrangement.spacedBy(Dimens.spacingMedium),
        horizontalAlignment = Alignment.Start,
    ) {
        // No callbacks are passed here, so the empty defaults make the start row display-only.
        TimeDatePicker(
            isStart = true,
            startTimeReadableValue,
            startDate,
        )
        TimeDatePicker(
            isStart = false,
            endTimeReadableValue,
            endDate,
            onDateSelected = onEndDateChange,
            onTimeSelected = onEndTimeChange
        )
    }
}

@Composable
private fun TimeDatePicker(
    isStart: Boolean,
    time: Double,
    calendar: Calendar,
    onDateSelected: (calendar: Calendar) -> Unit = {},
    onTimeSelected: (TimePickerState) -> Unit = {},
) {
    // The label is shown on the date field only; the time field is told which row it is in through
    // isStart.
    @StringRes
    val label = when (isStart) {
        true -> R.string.start
        false -> R.string.end
    }

    Row(
        horizontalArrangement =
        Arrangement.spacedBy(Dimens.spacingMedium),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // enabled = !isStart, so only the end row's time can be edited.
        TimeEntryPicker(
            Modifier.weight(.5f),
            time,
            isStart,
            enabled = !isStart,
            onTimeSelected
        )
        // The date field follows the same rule: enabled only when isStart is false.
        DateEntryPicker(
            Modifier.weight(.5f),
            calendar,
            !isStart,
            label,
            onDateSelected,
        )
    }
}
