/*
 * Holds two border widths; regular and width both return standard, never medium.
 */
package app.encore.theme

import androidx.compose.ui.unit.Dp

data class EncoreBorder(
    val standard: Dp,
    val medium: Dp
) {
    // Role names components read.
    val regular: Dp get() = standard
    val width: Dp get() = standard
}
