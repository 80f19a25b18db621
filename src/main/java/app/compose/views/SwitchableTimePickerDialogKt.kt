/*
 * Shows a dialog for choosing a time that lets the user switch between a clock dial and typed hour
 * and minute fields. SwitchableTimePickerDialog creates one TimePickerState seeded from the given
 * hour and minute, plus a remembered flag that picks the mode. It hands the private
 * AdvancedTimePickerDialog a mode-toggle button as leading content and the chosen picker as
 * content. That dialog lays out a title, the content and a button row whose dismiss and OK buttons
 * call back to the caller. Because both pickers share the same state, switching modes keeps the
 * time already entered, and confirming passes that state back.
 */
package app.compose.views

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TimeInput
import androidx.compose.material3.TimePicker
import androidx.compose.material3.TimePickerDefaults
import androidx.compose.material3.TimePickerState
import androidx.compose.material3.rememberTimePickerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import app.compose.companyColor
import app.compose.companyColorLight
import app.compose.companyColorLightest
import app.compose.images.IconSize
import app.compose.images.SizedImage
import com.syrero.bamboodata.DrawableIds
import com.syrero.bamboodata.StringIds
import fetchAssessmentOverview.StringResources
import theme2.LocalColors

/**
 * Dialog laid out like an AlertDialog, not limited to the platform default width.
 *
 * @param onDismiss - callback to call when the dialog is dismissed
 * @param onConfirm - callback to call when the dialog is confirmed
 * @param leadingContent - content to display in the leading portion of the button row
 * @param content - content to display in the dialog
 */
@Composable
private fun AdvancedTimePickerDialog(
    onDismiss: () -> Unit,
    onConfirm: () -> Unit,
    leadingContent: @Composable () -> Unit = {},
    content: @Composable () -> Unit,
) {
    // Turning off usePlatformDefaultWidth lets the dialog size itself to its content instead of
    // the platform's fixed width. A dismiss request from outside the dialog calls the same
    // onDismiss as the dismiss button.
    Dialog(
        onDismissRequest = onDismiss,
        properties = DialogProperties(usePlatformDefaultWidth = false)
    ) {
        // Minimum intrinsic width and height make the surface shrink to the smallest size its
        // picker content needs. The same shape and color are given both to the background modifier
        // and to Surface itself.
        Surface(
            modifier = Modifier
                .width(IntrinsicSize.Min)
                .height(IntrinsicSize.Min)
                .background(
                    shape = MaterialTheme.shapes.large,
                    color = LocalColors.current.surface,
                ),
            shape = MaterialTheme.shapes.large,
            color = LocalColors.current.surface,
            tonalElevation = 6.dp,
        ) {
            Column(
                modifier = Modifier
                    .padding(24.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // The title fills the full width and gets 20dp of space below it, which separates
                // it from the picker content.
                Text(
                    text = stringResource(StringIds.timePickerTitle),
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(bottom = 20.dp),
                    color = LocalColors.current.textPrimary,
                    style = MaterialTheme.typography.headlineSmall,
                )
                // Caller-supplied content is drawn between the title and the button row, so the
                // row always stays at the bottom.
                content()
                // The button row has a fixed 40dp height, and its children are centered vertically
                // within it.
                Row(
                    modifier = Modifier
                        .height(40.dp)
                        .fillMaxWidth(),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    leadingContent()
                    // A weighted spacer takes all the free width, so leadingContent stays at the
                    // start and both buttons sit together at the end.
                    Spacer(Modifier.weight(1f))
                    TextButton(
                        onClick = onDismiss
                    ) {
                        Text(stringResource(StringResources.dismissButtonString.resourceId))
                    }
                    TextButton(
                        onClick = onConfirm
                    ) {
                        Text(stringResource(StringResources.okButtonString.resourceId))
                    }
                }
            }
        }
    }
}

/**
 * A wrapper for the [TimePicker] and [TimeInput] components in [AdvancedTimePickerDialog].
 *
 * @param hour - the hour to initialize the picker with
 * @param minute - the minute to initialize the picker with
 * @param onConfirm - the callback to call when the dialog is confirmed.  Provides picker state as an argument
 * @param onDismiss - the callback to call when the dialog is dismissed
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun SwitchableTimePickerDialog(
    hour: Int,
    minute: Int,
    onConfirm: (state: TimePickerState) -> Unit,
    onDismiss: () -> Unit
) {
    // The initial hour and minute are read only when the state is first created. If the caller
    // later passes different values, the picker does not reset.
    val timePickerState = rememberTimePickerState(
        initialHour = hour,
        initialMinute = minute,
    )
    // The dialog starts in clock-dial mode. Because the flag is held with remember, it keeps its
    // value across recompositions but is not saved when the activity is recreated.
    val showClock = remember { mutableStateOf(true) }
    // The drawable id is chosen from the current mode, for example the clock mode icon while
    // showClock is true. It is recomputed on each recomposition after a toggle.
    val iconWidth: Int = if (showClock.value) {
        DrawableIds.clockModeIcon
    } else {
        DrawableIds.inputModeIcon
    }
    // Confirm returns the whole TimePickerState rather than separate numbers, so the caller reads
    // the chosen hour and minute from it.
    AdvancedTimePickerDialog(
        onDismiss = {
                    onDismiss()
        },
        onConfirm = {
                    onConfirm(timePickerState)
        },
        leadingContent = {
            IconButton(onClick = { showClock.value = !showClock.value }) {
                // The null contentDescription means this toggle icon has no label for
                // accessibility services.
                SizedImage(
                    imageRes = iconWidth,
                    contentDescription = null,
                    size = IconSize.MEDIUM,
                    colorFilter = ColorFilter.tint(
                        color = LocalColors.current.iconTint
                    ),
                )
            }
        },
        content = {
            val colors = TimePickerDefaults.colors(
                clockDialColor = LocalColors.current.inputBackground,
                selectorColor = companyColor(),
                periodSelectorBorderColor = LocalColors.current.border,
                periodSelectorSelectedContainerColor = companyColorLightest().copy(alpha = 0.5f),
                periodSelectorSelectedContentColor = companyColorLight(),
                timeSelectorSelectedContainerColor = companyColorLightest().copy(alpha = 0.5f),
                timeSelectorUnselectedContainerColor = LocalColors.current.inputBackground,
                timeSelectorSelectedContentColor = LocalColors.current.selectedContent,
            )
            if (showClock.value) {
                // TimePicker and TimeInput get the same state and colors, so toggling between them
                // keeps the selected hour, minute and period.
                TimePicker(
                    state = timePickerState,
                    colors = colors
                )
            } else {
                TimeInput(
                    state = timePickerState,
                    colors = colors
                )
            }
        }
    )
}
