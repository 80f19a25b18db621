/*
 * Holds the 25 icon tints in the constructor, so equality, hashCode and copy cover only those. The
 * role names below are getters, not fields: they take no part in equality. After copy they follow
 * whatever value was set for their source colour.
 */
package app.encore.theme

import androidx.compose.ui.graphics.Color

/**
 * Icon tint roles. Every role must be supplied.
 */
data class IconColors(
    val default: Color,
    val input: Color,
    val muted: Color,
    val invalid: Color,
    val primary: Color,
    val brandSoft: Color,
    val danger: Color,
    val tertiary: Color,
    val secondary: Color,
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
    val strongError: Color,
    val shine: Color,
    val onboarding: Color
) {
    // Role names components read; each is one of the colours above.
    val baseBrightAccent: Color get() = accent
    val divider: Color get() = muted
    /**
     * neutral and drillDown both read secondary, so a copy with a new secondary changes both.
     */
    val neutral: Color get() = secondary
    val standard: Color get() = primary
    val theme: Color get() = brandSoft
    val drillDown: Color get() = secondary
}
