/*
 * Fixed shadow values, each built from four Dp arguments and one Float passed by position to
 * DropShadowTheme or InnerShadowTheme, the same two types that BaseShadow's slots hold.
 */
package app.encore.theme

import androidx.compose.ui.unit.dp
import j5.DropShadowTheme
import j5.InnerShadowTheme

/**
 * Base encore shadow values 
 */
object ShadowTokens {
    val shadowSmall = DropShadowTheme(
        0.dp,
        1.dp,
        1.dp,
        1.dp,
        0.04f,
    )

    val shadowMedium = DropShadowTheme(
        0.dp,
        1.dp,
        1.dp,
        2.dp,
        0.03f,
    )

    val shadowLarge = DropShadowTheme(
        0.dp,
        2.dp,
        2.dp,
        2.dp,
        0.05f,
    )

    val shadowXLarge = DropShadowTheme(
        10.dp,
        3.dp,
        3.dp,
        2.dp,
        0.1f,
    )

    val insetSmall = InnerShadowTheme(
        0.dp,
        1.dp,
        1.dp,
        1.dp,
        0.05f,
    )

    /**
     * Its last argument, 0.5f, is ten times insetSmall's 0.05f.
     */
    val insetLarge = InnerShadowTheme(
        0.dp,
        2.dp,
        2.dp,
        1.dp,
        0.5f,
    )
    
    val shadowCorner = DropShadowTheme(
        4.dp,
        2.dp,
        0.dp,
        0.dp,
        0.1f,
    )
    
    /**
     * Differs from shadowCorner only in its second argument, -2.dp instead of 2.dp.
     */
    val shadowFlat = DropShadowTheme(
        4.dp,
        (-2).dp,
        0.dp,
        0.dp,
        0.1f,
    )
}
