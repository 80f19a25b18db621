package encore.textinput.date

import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import app.calendar.CalendarConfig
import app.calendar.DatePickerDialog
import encore.icons.IconIds
import textinput.EncoreTextField
import textinput.ValidationState
import java.util.Calendar

/**
 * A clickable date field that triggers an action when tapped.
 *
 * This is a read-only text field that displays a formatted date string.
 *
 * @param value The formatted date string to display (e.g., "01/15/2025").
 * @param onClick Callback invoked when the field is clicked.
 * @param modifier Modifier for the text field.
 * @param label Optional floating label text.
 * @param enabled Whether the date field is enabled.
 * @param supportingText Optional supporting text displayed below.
 * @param validationState Validation state (VALID or INVALID).
 * @param clearable Whether a clear button should be shown.
 */
@Composable
fun EncoreDateField(
    value: String,
    modifier: Modifier = Modifier,
    label: String? = null,
    enabled: Boolean = true,
    supportingText: String? = null,
    validationState: ValidationState = ValidationState.VALID,
    clearable: Boolean = false,
    onClick: () -> Unit = {},
) {
    // Typing is impossible here: the field is read-only and text edits are ignored. The text
    // changes only when the caller passes a new value, and taps go to onClick.
    EncoreTextField(
        value = value,
        onValueChange = {},
        modifier = modifier,
        enabled = enabled,
        readOnly = true,
        label = label,
        note = supportingText,
        iconRes = IconIds.calendar,
        validationState = validationState,
        maxLines = 1,
        onClick = onClick,
    )
}

/**
 * An Encore date field that opens a date picker dialog when tapped.
 *
 * @param value The current date to display, as a formatted string (e.g., "01/15/2025").
 * @param calendar The currently selected date.
 * @param onDateSelected A callback invoked with the new date when one is picked from the UI.
 * @param modifier Modifier for the text field.
 * @param label An optional label for the text field.
 * @param enabled Toggles the enabled state of the field.
 * @param supportingText Optional supporting text displayed below the field.
 * @param validationState Validation state (VALID or INVALID).
 * @param clearable Whether a clear button should be shown.
 */
@Composable
fun EncoreDateFieldWithPicker(
    value: String,
    modifier: Modifier = Modifier,
    label: String? = null,
    calendar: Calendar? = null,
    enabled: Boolean = true,
    supportingText: String? = null,
    validationState: ValidationState = ValidationState.VALID,
    clearable: Boolean = false,
    onDateSelected: (Calendar) -> Unit,
) {
    // State to control the visibility of the picker.
    val isPickerVisible = remember { mutableStateOf(false) }

    // The displayed text always comes from value, never from calendar, so the caller must update
    // both after a selection. Otherwise the field and the picker's starting date drift apart.
    EncoreDateField(
        value = value,
        modifier = modifier,
        label = label,
        enabled = enabled,
        supportingText = supportingText,
        validationState = validationState,
        clearable = clearable,
        onClick = { isPickerVisible.value = true },
    )

    // Shows the date picker while it is visible.
    if (isPickerVisible.value) {
        // When calendar is null, the picker opens at the current date and time. Selecting a date
        // hands the picked Calendar to the caller, then closes the dialog. Dismissing only closes
        // it, so onDateSelected never runs and the shown value stays as it was.
        DatePickerDialog(
            CalendarConfig(calendar ?: Calendar.getInstance()),
            onConfirmationRequest =
                { cal ->
                    onDateSelected(cal) // Pass the Calendar object directly to the caller.
                    isPickerVisible.value = false // Hide the picker on selection.
                },
            onDismissRequest = { isPickerVisible.value = false }, // Hide the picker on dismiss.
        )
    }
}
