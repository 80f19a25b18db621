/*
 * Shows a titled alert with a single confirm button while isVisible is true. Both the confirm
 * button and a dismiss request call onDismissRequest, so either one only closes it.
 */
package calmeza.composables

import androidx.compose.runtime.Composable
import app.compose.views.BambooAlertDialog as BambooAlertDialogContent

@Composable
fun EnterPasswordDialog(
    isVisible: Boolean,
    onDismissRequest: () -> Unit
) {
    BambooAlertDialogContent(
        visible = isVisible,
        titleRes = 2132018125,
        // -1: no secondary button
        dismissLabel = -1,
        confirmLabel = 2132018659,
        onDismissRequest = onDismissRequest,
        onConfirmRequest = onDismissRequest
    )
}
