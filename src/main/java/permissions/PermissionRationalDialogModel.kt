/*
 * Four resource ids for the rationale dialog's title, message and buttons.
 */
package permissions

data class PermissionRationalDialogModel(
    val titleResId: Int,
    val descriptionResId: Int,
    val confirmLabelResId: Int,
    val dismissLabelResId: Int
)
