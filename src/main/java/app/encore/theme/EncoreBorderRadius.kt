/*
 * Holds eleven Dp radii, two private, with role getters forwarding to them; radius, default, cell
 * and standard all read xSmall, so changing xSmall moves all four.
 */
package app.encore.theme

import androidx.compose.ui.unit.Dp

data class EncoreBorderRadius(
    private val none: Dp,
    val xxxSmall: Dp,
    val xxSmall: Dp,
    val xSmall: Dp,
    val small: Dp,
    val medium: Dp,
    val large: Dp,
    val xLarge: Dp,
    val xxLarge: Dp,
    private val xxxLarge: Dp,
    val full: Dp
) {
    // Role names components read; each is one radius above.
    val radius: Dp get() = xSmall
    val default: Dp get() = xSmall
    val cell: Dp get() = xSmall
    val iconTile: Dp get() = small
    val pill: Dp get() = full
    val standard: Dp get() = xSmall
}
