/*
 * Describes a tappable settings row; its single View listener just invokes onClick.
 */
package settings

import android.view.View

class SettingsActionItem(
    val title: String,
    val subtitle: String,
    val showLowerDivider: Boolean,
    val iconResId: Int? = null,
    val onClick: () -> Unit
) : SettingsItem() {
    val onClickListener = View.OnClickListener { onClick() }
}
