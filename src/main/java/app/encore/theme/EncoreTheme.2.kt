package app.encore.theme

import androidx.compose.runtime.Composable

/**
 * Each getter reads a composition local, so it can only be called from composable code and yields
 * the nearest provided value or its default.
 */
object EncoreTheme {

    val border: EncoreBorder
        @Composable
        get() = LocalEncoreBorder.current

    val colors: EncoreColors
        @Composable
        get() = EncoreColorsDefaults.defaultColors.current

    val borderRadius: EncoreBorderRadius
        @Composable
        get() = EncoreBorderRadiusDefaults.defaultBorderRadius.current

    val spacing: Spacing
        @Composable
        get() = spacingProvider.current

    val fontSize: EncoreFontSize
        @Composable
        get() = EncoreFontSizeDefaults.defaultFontSize.current

    val shadow: EncoreShadow
        @Composable
        get() = shadowProvider.current
}
