/*
 * Shows a danger-styled delete button that first opens a confirmation dialog and runs the caller's
 * onClick only when the user confirms; dismissing the dialog just hides it again.
 */
package app.timeentry.picker

import com.syrero.bamboo.R
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.res.stringResource
import app.ui.buttons.renderBambooButton

@Composable
fun DeleteEntryButton(onClick: () -> Unit) {

    // Remembered across recompositions, so the dialog stays open until one of its callbacks resets
    // this flag.
    var confirmationDialogVisible by remember { mutableStateOf(false) }

    DeleteEntryConfirmationDialog(

        visible = confirmationDialogVisible,
        onDismissRequest = { confirmationDialogVisible = false },
        onDeleteRequest = {
            confirmationDialogVisible = false
            onClick()
        })

    renderBambooButton(
        text = stringResource(R.string.delete_time_entry),
        iconRes = R.drawable.ic_delete,
        dangerous = true
    ) {
        confirmationDialogVisible = true
    }
}
