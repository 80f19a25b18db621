/*
 * Wraps EncoreAlertDialog with a fixed invalid-password title and message. Confirming and
 * dismissing both call the same onDismissRequest, so the caller handles either button the same
 * way.
 */
package encore.files

import androidx.compose.runtime.Composable
import encore.components.EncoreAlertDialog
import resources.AppStringsKt

@Composable
fun InvalidPasswordEnteredDialog(showDialog: Boolean, onDismissRequest: () -> Unit) {
    EncoreAlertDialog(
        titleRes = AppStringsKt.invalidPasswordTitle,
        dismissTextRes = -1,
        messageRes = AppStringsKt.invalidPasswordMessage,
        showDialog = showDialog,
        onDismissRequest = onDismissRequest,
        onConfirmRequest = onDismissRequest
    )
}
