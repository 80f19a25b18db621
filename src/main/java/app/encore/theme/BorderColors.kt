package app.encore.theme

import androidx.compose.ui.graphics.Color

/**
 * Border color roles. Every role must be supplied.
 */
data class BorderColors(
    val default: Color,
    val input: Color,
    val invalid: Color,
    val primary: Color,
    val brandSoft: Color,
    val brandStrong: Color,
    val secondary: Color,
    val muted: Color,
    val danger: Color,
    val accent: Color,
    val strongAccent: Color,
    val decorative: Color,
    val popover: Color,
    val strongPopover: Color,
    val highlight: Color,
    val tooltip: Color,
    val strongTooltip: Color,
    val info: Color,
    val link: Color,
    val strongLink: Color,
    val feature: Color,
    val error: Color,
    val strongError: Color
)
