/*
 * Holds the icon, enabled and loading flags, badge count and click handler for one right-side
 * button.
 */
package compose.basicviews

import androidx.annotation.DrawableRes

data class RightButtonConfig(
    @DrawableRes val iconResource: Int,
    val isEnabled: Boolean = true,
    val isLoading: Boolean = false,
    val badgeCount: Int = 0,
    val onActionListener: () -> Unit = {}
)
