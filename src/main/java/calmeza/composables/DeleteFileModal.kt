package calmeza.composables

import androidx.compose.runtime.Composable
import app.compose.views.BambooAlertDialogContent

@Composable
fun DeleteFileModal(
    isVisible: Boolean,
    onDelete: () -> Unit,
    onDismissRequest: () -> Unit
) {
    // Confirming calls onDelete, and dismissing calls only onDismissRequest, so dismissing deletes
    // nothing.
    BambooAlertDialogContent(
        isVisible = isVisible,
        title = 2132017636,
        body = 2132017632,
        onDismissRequest = onDismissRequest,
        onPrimaryButtonClick = onDelete
    )
}
