/*
 * Shows the timesheet approval error as an alert dialog. It passes the title, message and
 * confirm-button resources, the primary text color and both callbacks through to
 * BambooAlertDialogContent.
 */
package timesheet

import androidx.annotation.StringRes
import androidx.compose.runtime.Composable
import app.compose.views.BambooAlertDialogContent
import theme2.LocalColors

@Composable
fun TimesheetApprovalError(
    showDialog: Boolean,
    @StringRes titleStringRes: Int,
    @StringRes confirmButtonRes: Int,
    @StringRes errorMessage: Int,
    onDismissRequest: () -> Unit,
    onConfirmRequest: () -> Unit
) {
    val colors = LocalColors.current.primaryText()

    BambooAlertDialogContent(
        showDialog,
        titleStringRes,
        errorMessage,
        -1,
        confirmButtonRes,
        // dialog icon drawable
        2131231586,
        colors,
        onCancel = onDismissRequest,
        onConfirm = onConfirmRequest
    )
}
