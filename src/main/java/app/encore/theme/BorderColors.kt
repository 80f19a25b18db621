package app.encore.theme

import androidx.compose.ui.graphics.Color

/**
 * Border color values, grouped into neutral, success, error, warning, info and discovery colors.
 */
data class BorderColors(
    val neutralXStrong: Color,
    val neutralStrong: Color,
    val neutralMedium: Color,
    val neutralWeak: Color,
    val neutralXWeak: Color,
    val neutralXxWeak: Color,
    val neutralInverted: Color,
    val neutralForcedWhite: Color,
    val successStrong: Color,
    val successMedium: Color,
    val successWeak: Color,
    val errorStrong: Color,
    val errorMedium: Color,
    val errorWeak: Color,
    val warningStrong: Color,
    val warningMedium: Color,
    val warningWeak: Color,
    val infoStrong: Color,
    val infoMedium: Color,
    val infoWeak: Color,
    val discoveryStrong: Color,
    val discoveryMedium: Color,
    val discoveryWeak: Color
)
