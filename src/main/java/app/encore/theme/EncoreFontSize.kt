/*
 * Holds a nine-step scale of TextStyles, two of them private, with role getters that forward to a
 * step without storing anything. Many roles share one step: body, regular, default, bold,
 * titleMinimum and tileText all return medium, while title, sectionHeader, subheading and
 * sectionTitle return large. Editing one step therefore restyles every role mapped to it.
 */
package app.encore.theme

import androidx.compose.ui.text.TextStyle

data class EncoreFontSize(
    private val giant: TextStyle,
    private val biggie: TextStyle,
    val lilBiggie: TextStyle,
    val teenieBiggie: TextStyle,
    val large: TextStyle,
    val medium: TextStyle,
    val small: TextStyle,
    val teenie: TextStyle,
    val teenieTeenie: TextStyle
) {
    // Role names components read; each is one size of the scale above.
    val heading: TextStyle get() = lilBiggie
    val compactHeading: TextStyle get() = teenieBiggie
    val title: TextStyle get() = large
    val titleMinimum: TextStyle get() = medium
    val sectionHeader: TextStyle get() = large
    val subheading: TextStyle get() = large
    val body: TextStyle get() = medium
    val regular: TextStyle get() = medium
    val default: TextStyle get() = medium
    val description: TextStyle get() = small
    val label: TextStyle get() = small
    val caption: TextStyle get() = teenie
    val bold: TextStyle get() = medium
    val sectionTitle: TextStyle get() = large
    // Read by the community post tile (feed).
    val tileText: TextStyle get() = medium
}
