/*
 * Shows the time entry's project in a read-only text field and, when clickable, turns a completed
 * tap on it into an onClick call.
 */
package app.timeentry.picker

import com.syrero.bamboo.R
import androidx.compose.foundation.gestures.awaitEachGesture
import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.foundation.gestures.waitForUpOrCancellation
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.pointer.PointerEventPass
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.res.stringResource
import bamboo.compose.inputs.BambooEditText

@Composable
fun TimeEntryProjectHolder(
    project: String,
    clickable: Boolean,
    visible: Boolean = true,
    onClick: () -> Unit,

    ) {
    if (!visible) return
    val modifier = if (clickable) {
        // Taps are observed in the initial pass, before the read-only field can consume them
        Modifier.pointerInput(Unit) {
            awaitEachGesture {
                // A gesture counts only if the pointer goes up. waitForUpOrCancellation returns
                // null when the gesture is cancelled, for example when the pointer leaves the
                // bounds or the event is consumed, and then no click fires.
                awaitFirstDown(pass = PointerEventPass.Initial)

                val up = waitForUpOrCancellation(pass = PointerEventPass.Initial);
                if (up != null) {
                    onClick()
                }
            }
        }
    } else Modifier


    // An empty project name is shown as the no-project text rather than as a blank field.
    val showText = project.ifEmpty { stringResource(R.string.no_project) }
    val hint = stringResource(R.string.project_hint)
    BambooEditText(
        modifier = modifier,
        showText,
        onValueChange = {},
        label = hint,
        isError = false,
        enabled = clickable,
        readOnly = true,
    )
}
