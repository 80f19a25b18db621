/*
 * Shows a multi-line note field that is at least four lines tall. Edits go to onValueChange while
 * isEditing is true, and the field is disabled when isEditing is false.
 */
package app.timeentry.picker

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import bamboo.compose.inputs.BambooEditText
import com.syrero.bamboo.R

@Composable
fun TimeEntryNotes(
    note: String,
    isEditing: Boolean = true,
    onValueChange: (String) -> Unit,
) {
    // The field does not keep its own text. The caller has to feed each change back through note,
    // or the typed text will not appear.
    BambooEditText(
        value = note,
        onValueChange = onValueChange,
        label = stringResource(R.string.time_away_request_backdate_note),
        minLines = 4,
        enabled = isEditing
    )
}
