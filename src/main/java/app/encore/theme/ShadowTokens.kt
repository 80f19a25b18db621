package app.encore.theme

import androidx.compose.runtime.staticCompositionLocalOf
import j5.DropShadowTheme
import j5.InnerShadowTheme

/**
 * Static local: each slot defaults to DropShadowTheme.default or InnerShadowTheme.default.
 * Providing a new value recomposes the whole subtree under it, not only the readers.
 */
val shadowProvider = staticCompositionLocalOf { createShadow() }

private fun createShadow(): EncoreShadow {
    val base = BaseShadow(
        dropShadowXs = DropShadowTheme.default,
        dropShadowXsInverse = DropShadowTheme.default,
        dropShadowS = DropShadowTheme.default,
        dropShadowSInverse = DropShadowTheme.default,
        innerShadowXs = InnerShadowTheme.default,
        innerShadowS = InnerShadowTheme.default,
        dropShadowM = DropShadowTheme.default,
        dropShadowMInverse = DropShadowTheme.default,
    )

    val input = InputShadow(
        dropShadowSInset = DropShadowTheme.default,
        dropShadowSInverseInset = DropShadowTheme.default,
    )

    return EncoreShadow(
        base = base,
        input = input,
    )
}
