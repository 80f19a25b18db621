package app.encore.theme

import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.unit.Dp

/**
 * Used only where no provider supplies a Spacing; every step then comes from Dp.Companion.c().
 */
val spacingProvider = staticCompositionLocalOf { createSpacing() }

private fun createSpacing(): Spacing {
    return Spacing(
        none = Dp.Companion.c(),
        xxxs = Dp.Companion.c(),
        xxs = Dp.Companion.c(),
        xs = Dp.Companion.c(),
        s = Dp.Companion.c(),
        m = Dp.Companion.c(),
        l = Dp.Companion.c(),
        xl = Dp.Companion.c(),
        xxl = Dp.Companion.c(),
        xxxl = Dp.Companion.c(),
    )
}
