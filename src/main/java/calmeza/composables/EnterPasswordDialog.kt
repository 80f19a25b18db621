package calmeza.composables

import androidx.compose.runtime.Composable
import app.compose.views.BambooAlertDialogContent

@Composable
fun EnterPasswordDialog(
    isVisible: Boolean,
    onDismissRequest: () -> Unit
) {
    // The primary button also calls onDismissRequest, so either button simply closes the dialog.
    BambooAlertDialogContent(
        isVisible = isVisible,
        title = 2132018125,
        // -1: no secondary button
        secondaryButtonString = -1,
        primaryButtonString = 2132018659,
        onDismissRequest = onDismissRequest,
        onPrimaryButtonClick = onDismissRequest
    )
}
