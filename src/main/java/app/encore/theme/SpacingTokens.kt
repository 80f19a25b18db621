package app.encore.theme

import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.unit.Dp

/**
 * Used only where no provider supplies a Spacing; every step then comes from Dp.Unspecified.
 */
val spacingProvider = staticCompositionLocalOf { createSpacing() }

private fun createSpacing(): Spacing {
    return Spacing(
        none = Dp.Unspecified,
        xxxs = Dp.Unspecified,
        xxs = Dp.Unspecified,
        xs = Dp.Unspecified,
        s = Dp.Unspecified,
        m = Dp.Unspecified,
        l = Dp.Unspecified,
        xl = Dp.Unspecified,
        xxl = Dp.Unspecified,
        xxxl = Dp.Unspecified,
    )
}
