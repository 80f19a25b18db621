/*
 * Shows a rename dialog only while showRenameDialog is true, and the caller owns both the file
 * name text and that flag. The text area is controlled: it shows fileName and reports each edit
 * through onValueChange, so the caller must store the new text for typing to appear. Confirm calls
 * onSubmit and then onDismissRequest, so submission runs before the caller hides the dialog.
 * Cancel and outside dismissal only call onDismissRequest.
 */
package calmeza.fileviewer

import androidx.compose.material3.AlertDialog
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import app.encore.theme.EncoreTheme
import app.encore.theme.companyColorStrong
import androidx.compose.ui.res.stringResource
import calmeza.R
import textinput.textArea
import kotlin.Unit

@Composable
fun RenameFileDialog(
    fileName: String,
    showRenameDialog: Boolean,
    onValueChange: (String) -> Unit,
    onSubmit: () -> Unit,
    onDismissRequest: () -> Unit
) {
    // When false, nothing is composed, and the dialog keeps no state between showings.
    if (showRenameDialog) {
        // Both buttons share one color set, whose container color matches the dialog's primary
        // background.
        val buttonColors = ButtonDefaults.textButtonColors(
            contentColor = companyColorStrong(),
            containerColor = EncoreTheme.colors.background.primary
        )
        // The container color is set again here so the dialog surface matches the buttons.
        AlertDialog(
            onDismissRequest = onDismissRequest,
            confirmButton = {
                TextButton(
                    onClick = {
                        onSubmit()
                        onDismissRequest()
                    },
                    colors = buttonColors
                ) {
                    Text(stringResource(R.string.file_view_rename_confirm))
                }
            },
            dismissButton = {
                TextButton(
                    onClick = onDismissRequest,
                    colors = buttonColors
                ) {
                    Text(stringResource(R.string.file_view_action_server_file_rename_cancel))
                }
            },
            title = {
                Text(stringResource(R.string.file_view_action_server_file_rename_label))
            },
            text = {
                textArea(
                    value = fileName,
                    onValueChange = onValueChange,
                )
            },
            containerColor = EncoreTheme.colors.background.primary,
        )
    }
}
