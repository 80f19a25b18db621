/*
 * Supplies the composition-local fallback for EncoreBorderRadius: when no provider sits above a
 * reader, its factory builds one with every radius Dp.Unspecified, so roles like pill read
 * Unspecified too.
 */
package app.encore.theme

import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.unit.Dp

val defaultBorderRadius = staticCompositionLocalOf { Dp.Companion.let {
    EncoreBorderRadius(
        none = Dp.Unspecified,
        xxxSmall = Dp.Unspecified,
        xxSmall = Dp.Unspecified,
        xSmall = Dp.Unspecified,
        small = Dp.Unspecified,
        medium = Dp.Unspecified,
        large = Dp.Unspecified,
        xLarge = Dp.Unspecified,
        xxLarge = Dp.Unspecified,
        xxxLarge = Dp.Unspecified,
        full = Dp.Unspecified
    )
} }
