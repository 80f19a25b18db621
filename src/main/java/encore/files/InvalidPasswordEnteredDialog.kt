package encore.files

import androidx.compose.runtime.Composable
import encore.components.EncoreAlertDialogContent
import resources.AppStringsKt

/**
 * Both the primary button and any dismissal call onDismissRequest, so they close the dialog the
 * same way.
 */
@Composable
fun InvalidPasswordEnteredDialog(showDialog: Boolean, onDismissRequest: () -> Unit) {
    EncoreAlertDialogContent(
        title = AppStringsKt.invalidPasswordTitle,
        secondaryButtonText = -1,
        body = AppStringsKt.invalidPasswordMessage,
        showDialog = showDialog,
        onDismissRequest = onDismissRequest,
        onPrimaryClick = onDismissRequest
    )
}
