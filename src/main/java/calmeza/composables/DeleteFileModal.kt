/*
 * Shows a confirm-or-dismiss dialog while isVisible is true, with fixed title and message
 * resources; confirming calls onDelete and dismissing calls onDismissRequest.
 */
package calmeza.composables

import androidx.compose.runtime.Composable
import app.compose.views.BambooAlertDialog as BambooAlertDialogContent

@Composable
fun DeleteFileModal(
    isVisible: Boolean,
    onDelete: () -> Unit,
    onDismissRequest: () -> Unit
) {
    BambooAlertDialogContent(
        visible = isVisible,
        titleRes = 2132017636,
        messageRes = 2132017632,
        onDismissRequest = onDismissRequest,
        onConfirmRequest = onDelete
    )
}
