/*
 * Plain data holder for an action's display options; only onClickAction must be given, and every
 * other field has a default.
 */
package ui.home.components

import androidx.compose.ui.graphics.Color

data class RightActionConfig(
    val actionText: String? = null,
    val actionIcon: Int? = null,
    val isPill: Boolean = true,
    val showDrillDown: Boolean = false,
    val textColor: Color? = null,
    val backgroundColor: Color? = null,
    val onClickAction: () -> Unit
)
