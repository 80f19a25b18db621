package app.encore.theme

import androidx.compose.runtime.staticCompositionLocalOf
import j5.DropShadowTheme
import j5.InnerShadowTheme

/**
 * Static local: each slot defaults to DropShadowTheme.DEFAULT or InnerShadowTheme.DEFAULT.
 * Providing a new value recomposes the whole subtree under it, not only the readers.
 */
val shadowProvider = staticCompositionLocalOf { createShadow() }

private fun createShadow(): EncoreShadow {
    val base = BaseShadow(
        s100 = DropShadowTheme.DEFAULT,
        s300 = DropShadowTheme.DEFAULT,
        s500 = DropShadowTheme.DEFAULT,
        s700 = DropShadowTheme.DEFAULT,
        inner100 = InnerShadowTheme.DEFAULT,
        inner300 = InnerShadowTheme.DEFAULT,
        header = DropShadowTheme.DEFAULT,
        footer = DropShadowTheme.DEFAULT,
    )

    val input = InputShadow(
        default = DropShadowTheme.DEFAULT,
        defaultFocused = DropShadowTheme.DEFAULT,
    )

    return EncoreShadow(
        base = base,
        input = input,
    )
}
