/*
 * Holds one border colour per role, all required by the constructor. The role getters below store
 * nothing: each returns a stored colour, so it follows copy() changes and is left out of equals,
 * hashCode and toString.
 */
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
) {
    // Role names components read; each is one of the colours above.
    val active: Color get() = brandStrong
    val disabled: Color get() = muted
    val divider: Color get() = default
    val neutral: Color get() = default
    /**
     * active and selected both read brandStrong, so changing it changes both.
     */
    val selected: Color get() = brandStrong
    val standard: Color get() = input
    val strong: Color get() = primary
    /**
     * divider, neutral and subtle all read default.
     */
    val subtle: Color get() = default
    val warning: Color get() = highlight
    val control: Color get() = input
}
