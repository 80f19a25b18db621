/*
 * Groups toggle dimensions as Dp in one data class; asteriskSize and circleSize have counterparts
 * in ToggleIcon's two values.
 */
package app.encore.theme

import androidx.compose.ui.unit.Dp

data class ToggleSizeValues(
    val toggleWidth: Dp,
    val toggleHeight: Dp,
    val asteriskSize: Dp,
    val asteriskPadding: Dp,
    val circleSize: Dp,
    val cornerRadius: Dp,
    val iconPadding: Dp,
    val lineWidth: Dp,
    val lineHeight: Dp,
    val ringSize: Dp,
    val ringStrokeWidth: Dp
)
