/*
 * Builds one set of design tokens on each run (colours picked by dark mode, a type scale, spacing
 * steps, corner radii, shadows and border widths) and hands them to everything composed inside
 * content through composition locals. The EncoreTheme object reads them back: each property
 * returns the value from the nearest enclosing provider. So a read yields these tokens only when
 * it runs inside the content of an EncoreTheme call, and a nested EncoreTheme replaces them for
 * its own subtree.
 */
package app.encore.theme

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

@Composable
fun EncoreTheme(
    darkTheme: Boolean = isSystemInDarkTheme(),
    content: @Composable () -> Unit,
) {

    // darkTheme defaults to the system setting, so callers pass it only to force one mode
    // regardless of the device.
    val colors =
        if (darkTheme) EncoreColors.darkColors() else EncoreColors.lightColors()

    // Line height is font size plus 8 sp at the top of the scale, shrinking to plus 4 sp for
    // medium, small and teenie; for example giant is 40/48. teenieTeenie gets only plus 1 sp
    // (9/10).
    val fontSize = EncoreFontSize(
        giant = TextStyle(
            fontSize = 40.sp,
            lineHeight = 48.sp
        ),
        biggie = TextStyle(
            fontSize = 32.sp,
            lineHeight = 40.sp
        ),
        lilBiggie = TextStyle(
            fontSize = 24.sp,
            lineHeight = 30.sp
        ),
        teenieBiggie = TextStyle(
            fontSize = 22.sp,
            lineHeight = 28.sp
        ),
        large = TextStyle(
            fontSize = 17.sp,
            lineHeight = 22.sp
        ),
        medium = TextStyle(
            fontSize = 15.5.sp,
            lineHeight = 19.5.sp
        ),
        small = TextStyle(
            fontSize = 14.5.sp,
            lineHeight = 18.5.sp
        ),
        teenie = TextStyle(
            fontSize = 13.sp,
            lineHeight = 17.sp
        ),
        teenieTeenie = TextStyle(
            fontSize = 9.sp,
            lineHeight = 10.sp
        )
    )

    // Arguments are positional, so the ascending 0 to 40 dp steps fill Spacing's parameters in
    // declaration order. All are Dp, so swapping two would still compile and only the layout would
    // change.
    val spacing = Spacing(
        0.dp,
        2.dp,
        4.dp,
        8.dp,
        12.dp,
        16.dp,
        20.dp,
        24.dp,
        32.dp,
        40.dp
    )

    // full is far larger than the other radii and is the value for fully rounded ends, for example
    // the medium and large toggles.
    val borderRadius = EncoreBorderRadius(
        none = 0.dp,
        xxxSmall = 4.dp,
        xxSmall = 8.dp,
        xSmall = 12.dp,
        small = 16.dp,
        medium = 20.dp,
        large = 24.dp,
        xLarge = 32.dp,
        xxLarge = 48.dp,
        xxxLarge = 64.dp,
        full = 1000.dp
    )

    // The input default reuses shadowSmall, as base.s100 does, and the focused input reuses
    // shadowLarge, as s500 does, so focusing a field raises it from the small to the large shadow.
    val shadow = EncoreShadow(
        base = BaseShadow(
            s100 = ShadowTokens.shadowSmall,
            s300 = ShadowTokens.shadowMedium,
            s500 = ShadowTokens.shadowLarge,
            s700 = ShadowTokens.shadowXLarge,
            header = ShadowTokens.shadowCorner,
            footer = ShadowTokens.shadowFlat,
            inner100 = ShadowTokens.insetSmall,
            inner300 = ShadowTokens.insetLarge
        ),
        input = InputShadow(
            default = ShadowTokens.shadowSmall,
            defaultFocused = ShadowTokens.shadowLarge
        )
    )

    // Positional like Spacing: 1 dp goes to EncoreBorder's first parameter and 2 dp to its second.
    val border = EncoreBorder(1.dp, 2.dp)


    // Only content composed inside this call sees these values.
    CompositionLocalProvider(
        defaultColors provides colors,
        defaultFontSize provides fontSize,
        spacingProvider provides spacing,
        defaultBorderRadius provides borderRadius,
        shadowProvider provides shadow,
        LocalEncoreBorder provides border,
        content = content
    )
}

object EncoreTheme {

    val border: EncoreBorder
        @Composable
        get() = LocalEncoreBorder.current

    val colors: EncoreColors
        @Composable
        get() = defaultColors.current

    val borderRadius: EncoreBorderRadius
        @Composable
        get() = defaultBorderRadius.current

    val spacing: Spacing
        @Composable
        get() = spacingProvider.current

    val fontSize: EncoreFontSize
        @Composable
        get() = defaultFontSize.current

    /** The same type scale as [fontSize], under the name text styles are read by. */
    val typography: EncoreFontSize
        @Composable
        get() = defaultFontSize.current

    val shadow: EncoreShadow
        @Composable
        get() = shadowProvider.current
}
