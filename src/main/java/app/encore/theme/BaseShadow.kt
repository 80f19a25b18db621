package app.encore.theme

import j5.DropShadowTheme
import j5.InnerShadowTheme

/**
 * Base encore shadows 
 */
data class BaseShadow(
    val s100: DropShadowTheme,
    val s300: DropShadowTheme,
    val s500: DropShadowTheme,
    val s700: DropShadowTheme,
    val header: DropShadowTheme,
    val footer: DropShadowTheme,
    val inner100: InnerShadowTheme,
    val inner300: InnerShadowTheme,
)
