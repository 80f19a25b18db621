package app.encore.theme

import androidx.compose.ui.graphics.Color

/**
 * Text color roles. The class has no defaults, so every role must be supplied.
 */
data class TextColors(
    val default: Color,
    val input: Color,
    val placeholder: Color,
    val secondary: Color,
    val primary: Color,
    val disabled: Color,
    val brand: Color,
    val brandStrong: Color,
    val brandSoft: Color,
    val highlight: Color,
    val alert: Color,
    val success: Color,
    val info: Color,
    val link: Color,
    val price: Color,
    val error: Color,
    val onboarding: Color
)
