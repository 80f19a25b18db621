package app.encore.theme

import androidx.compose.ui.graphics.Color

/**
 * Text color roles grouped as neutral, status and link. The class has no defaults, so every role
 * must be supplied.
 */
data class TextColors(
    val neutralXStrong: Color,
    val neutralStrong: Color,
    val neutralMedium: Color,
    val neutralWeak: Color,
    val neutralInverted: Color,
    val neutralForcedWhite: Color,

    val successStrong: Color,
    val successMedium: Color,

    val errorStrong: Color,
    val errorMedium: Color,

    val warningStrong: Color,
    val warningMedium: Color,

    val informationStrong: Color,
    val informationMedium: Color,

    val discoveryStrong: Color,
    val discoveryMedium: Color,

    val link: Color,
)
