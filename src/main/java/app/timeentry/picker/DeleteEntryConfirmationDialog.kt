/*
 * Maps the delete confirmation onto the shared alert dialog, passing the visibility and both
 * callbacks straight through and supplying fixed title, confirm label and icon resources.
 */
package app.timeentry.picker

import com.syrero.bamboo.R
import androidx.compose.runtime.Composable
import app.compose.views.BambooAlertDialogContent
import theme2.LocalColors

@Composable
fun DeleteEntryConfirmationDialog(
    visible: Boolean,
    onDismissRequest: () -> Unit,
    onDeleteRequest: () -> Unit
) {
    // Both colours are read from the current theme's danger colour each time this composes.
    val iconTint = LocalColors.current.dangerColor()
    val iconBackground = LocalColors.current.dangerColor()
    BambooAlertDialogContent(
        visible = visible,
        title = R.string.do_you_want_to_delete_the_hours_you_just_tracked,
        confirmText = R.string.delete_entry,
        icon = R.drawable.ic_delete_entry,
        iconTint = iconTint,
        backgroundColor = iconBackground,
        onCancel = onDismissRequest,
        onConfirm = onDeleteRequest
    )

}
