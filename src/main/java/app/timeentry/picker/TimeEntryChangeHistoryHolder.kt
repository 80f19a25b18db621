/*
 * Shows a read-only, multi-line field labelled with the history string, with history and go icons,
 * whose text is a plural string built from count, and reports taps through onClick.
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
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import bamboo.compose.inputs.BambooEditText

@Composable
fun TimeEntryChangeHistoryHolder(
    count: Int,
    onClick: () -> Unit,
) {
    // count both selects the plural form and fills the format argument of the value text.
    BambooEditText(
        modifier = Modifier.pointerInput(Unit) {
            awaitEachGesture {
                // Taps are read in the Initial pass, ahead of the text field's own handling, and a
                // gesture cancelled before the finger lifts (up is null) does not call onClick.
                awaitFirstDown(pass = PointerEventPass.Initial)

                val up = waitForUpOrCancellation(pass = PointerEventPass.Initial)

                when {
                    up == null -> Unit
                    else -> onClick()
                }
            }
        },
        value = pluralStringResource(R.plurals.holderInputDescription, count, count),
        onValueChange = { },
        leadingIconRes = R.drawable.ic_history,
        trailingIconRes = R.drawable.ic_go,
        label = stringResource(R.string.history),
        singleLine = false,
        readOnly = true,
    )
}
