/*
 * Shows a rename dialog while showDialog is true, with a text field bound to fileName and buttons
 * tinted with the colour from CompanyStore. The field is controlled: the caller holds the new name
 * and updates it through onValueChange. Confirm calls onSubmit and then onDismissRequest. Cancel,
 * or dismissing outside the dialog, calls only onDismissRequest, so the caller must set showDialog
 * to false there.
 */
package calmeza.composables

import androidx.compose.material3.AlertDialog
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import com.syrero.bamboo.R
import com.syrero.bamboodata.stores.CompanyStore
import bamboo.compose.inputs.BambooEditText
import theme2.LocalColors

@Composable
fun RenameFileDialog(
    fileName: String,
    showDialog: Boolean,
    onValueChange: (String) -> Unit,
    onSubmit: () -> Unit,
    onDismissRequest: () -> Unit,
) {
    // When this is false nothing is composed, so the dialog's visibility depends entirely on the
    // caller's state.
    if (showDialog) {
        val companyColor = Color(CompanyStore.companyColor)
        // Both buttons share these colours, the background as container and the company colour for
        // text.
        val buttonColors = ButtonDefaults.textButtonColors(
            containerColor = LocalColors.current.background,
            contentColor = companyColor,
        )
        AlertDialog(
            onDismissRequest = onDismissRequest,
            confirmButton = {
                val onConfirm = remember(onSubmit, onDismissRequest) {
                    {
                        // onSubmit runs first, so the caller can still act on the edited name
                        // before the dialog is closed.
                        onSubmit()
                        onDismissRequest()
                    }
                }
                TextButton(onClick = onConfirm, colors = buttonColors) {
                    Text(stringResource(R.string.airfield_note_confirm_button))
                }
            },
            dismissButton = {
                TextButton(onClick = onDismissRequest, colors = buttonColors) {
                    Text(stringResource(R.string.cancel))
                }
            },
            title = { Text(stringResource(R.string.rename_file)) },
            text = {
                BambooEditText(
                    value = fileName,
                    onValueChange = onValueChange,
                )
            },
            containerColor = LocalColors.current.background,
        )
    }
}
