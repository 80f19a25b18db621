/*
 * Supplies border widths through a static composition local; without a provider, both widths are
 * Dp.Unspecified.
 */
package app.encore.theme

import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.unit.Dp

private fun defaultEncoreBorder() = EncoreBorder(
    standard = Dp.Unspecified,
    medium = Dp.Unspecified
)

val LocalEncoreBorder = staticCompositionLocalOf { defaultEncoreBorder() }
