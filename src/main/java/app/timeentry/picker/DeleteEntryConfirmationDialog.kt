package app.timeentry.picker

import androidx.compose.runtime.Composable
import app.compose.views.BambooAlertDialogContent
import theme2.LocalColors

/**
 * Stateless: neither callback changes visible, so the caller must hide the dialog in both.
 */
@Composable
fun DeleteEntryConfirmationDialog(
    visible: Boolean,
    onDismissRequest: () -> Unit,
    onDeleteRequest: () -> Unit
) {
    val iconTint = LocalColors.current.dangerColor()
    val iconBackground = LocalColors.current.dangerColor()
    BambooAlertDialogContent(
        visible = visible,
        stringId = R.string.do_you_want_to_delete_the_hours_you_just_tracked,
        positiveButtonStringId = R.string.delete_entry,
        iconId = R.drawable.ic_delete_entry,
        iconTint = iconTint,
        iconBackground = iconBackground,
        onDismiss = onDismissRequest,
        yesClick = onDeleteRequest
    )

}
