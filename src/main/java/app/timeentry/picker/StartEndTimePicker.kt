/*
 * Lays out one or two read-only time fields side by side and opens a time picker dialog when a
 * field is tapped. StartEndTimePicker places a start field and, when showEndTime is true, a finish
 * field, each built by TimeEntryPicker. TimeEntryPicker keeps the dialog's open flag and the
 * chosen hour and minute in remembered state, and passes the confirmed TimePickerState to the
 * caller. TimeEntryField renders the text and turns a completed tap into the open request.
 */
@file:OptIn(androidx.compose.material3.ExperimentalMaterial3Api::class)

package app.timeentry.picker

import com.syrero.bamboo.R
import com.syrero.android.helpers.DateFormats
import androidx.compose.foundation.gestures.awaitEachGesture
import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.foundation.gestures.waitForUpOrCancellation
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.pointer.PointerEventPass
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.res.stringResource
import app.util.hoursAndMinutes as splitHoursAndMinutes
import app.compose.views.SwitchableTimePickerDialog
import bamboo.compose.inputs.BambooEditText
import androidx.compose.material3.TimePickerState
import theme2.Dimens

/**
 * A negative endTime, such as the default -1.0, leaves the finish field blank, and onEndTimeChange
 * does nothing unless one is supplied.
 */
@Composable
fun StartEndTimePicker(
    startTime: Double,
    endTime: Double = -1.0,
    showEndTime: Boolean = true,
    enabled: Boolean = true,
    onStartTimeChange: (state: TimePickerState) -> Unit,
    onEndTimeChange: (state: TimePickerState) -> Unit = { },
) {
    Row(
        horizontalArrangement = Arrangement.spacedBy(Dimens.space),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Each field has weight 0.5, so the two split the row evenly; when the finish field is
        // left out, the start field is the only weighted child and takes the whole width.
        app.timeentry.picker.TimeEntryPicker(modifier = Modifier.weight(0.5f),
            time = startTime,
            isStartTime = true,
            enabled = enabled,
            onTimeChange = onStartTimeChange)

        if (showEndTime) app.timeentry.picker.TimeEntryPicker(modifier = Modifier.weight(0.5f),
            time = endTime,
            isStartTime = false,
            enabled = enabled,
            onTimeChange = onEndTimeChange)
    }
}

@Composable
private fun TimeEntryField(
    modifier: Modifier,
    value: String,
    isStartTime: Boolean,
    enabled: Boolean,
    onClick: () -> Unit,
) {
    val label = stringResource(if (isStartTime) R.string.startTime else R.string.finishTime)

    // pointerInput is keyed on enabled and onClick, so the gesture loop restarts and sees their
    // current values whenever either changes.
    BambooEditText(
        modifier = modifier.pointerInput(enabled, onClick) {
            awaitEachGesture {
                // Taps are read in the Initial pass, before the text field handles them; a
                // cancelled gesture (up is null) or a disabled field gives no click.
                awaitFirstDown(pass = PointerEventPass.Initial)

                val up = waitForUpOrCancellation(pass = PointerEventPass.Initial)

                when {
                    up == null || !enabled -> Unit
                    else -> onClick()
                }
            }
        },
        value = value,
        onValueChange = { },
        label = label,
        enabled = enabled,
        readOnly = true,
    )
}

@Composable
fun TimeEntryPicker(
    modifier: Modifier,
    time: Double,
    isStartTime: Boolean,
    enabled: Boolean,
    onTimeChange: (state: TimePickerState) -> Unit,
) {
    var isEditing by remember { mutableStateOf(false) }

    // The hour and minute come from splitting time; remember has no key, so they are used only on
    // first composition and afterwards change only through confirmed dialog picks.
    val (initialHour, initialMinute) = time.splitHoursAndMinutes()

    var pickerHours by remember { mutableIntStateOf(initialHour) }
    var pickerMinutes by remember { mutableIntStateOf(initialMinute) }

    if (isEditing) {
        // Confirm stores the picked hour and minute and closes the dialog before handing the state
        // to onTimeChange, while dismiss only closes it.
        SwitchableTimePickerDialog(hour = pickerHours,
            minute = pickerMinutes,
            onConfirm = { state ->
                pickerHours = state.hour
                pickerMinutes = state.minute
                isEditing = false

                onTimeChange(state)
            },
            onDismiss = { isEditing = false })
    }

    // A negative time shows an empty field; otherwise the remembered hour and minute are formatted
    // by DateFormats.
    app.timeentry.picker.TimeEntryField(modifier = modifier,
        value = if (time < 0) "" else DateFormats.formatTime(pickerHours, pickerMinutes),
        isStartTime = isStartTime,
        enabled = enabled,
        onClick = { isEditing = true })
}
