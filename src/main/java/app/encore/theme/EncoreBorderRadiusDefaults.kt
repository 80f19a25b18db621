package app.encore.theme

import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.unit.Dp

/**
 * Fallback used only where no EncoreBorderRadius is provided higher in the tree. Being a static
 * local, providing a new value recomposes the whole subtree.
 */
val defaultBorderRadius = staticCompositionLocalOf { Dp.Companion.let {
    EncoreBorderRadius(
        none = it.c(),
        xxxSmall = it.c(),
        xxSmall = it.c(),
        xSmall = it.c(),
        small = it.c(),
        medium = it.c(),
        large = it.c(),
        xLarge = it.c(),
        xxLarge = it.c(),
        xxxLarge = it.c(),
        full = it.c()
    )
} }
