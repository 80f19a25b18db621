/*
 * Holds the 23 surface colours in the constructor for equality and copy. The role names are
 * getters over them, so they never differ from their source colour and are absent from equals and
 * copy.
 */
package app.encore.theme

import androidx.compose.ui.graphics.Color

/**
 * Surface (fill) color roles. Every role must be supplied.
 */
data class SurfaceColors(
    val default: Color,
    val input: Color,
    val muted: Color,
    val brand: Color,
    val brandSoft: Color,
    val brandStrong: Color,
    val primary: Color,
    val secondary: Color,
    val success: Color,
    val accent: Color,
    val decorative: Color,
    val popover: Color,
    val highlight: Color,
    val alert: Color,
    val danger: Color,
    val subtle: Color,
    val tooltip: Color,
    val info: Color,
    val price: Color,
    val link: Color,
    val feature: Color,
    val error: Color,
    val shine: Color
) {
    // Role names components read; each is one of the colours above.
    val active: Color get() = brandStrong
    val avatar: Color get() = muted
    val base: Color get() = default
    /**
     * avatar, border, disabled and pageBackground all read muted; changing muted changes all four.
     */
    val border: Color get() = muted
    val disabled: Color get() = muted
    val iconTile: Color get() = subtle
    val menu: Color get() = default
    /**
     * shadow returns the primary surface colour, not a separate shadow value.
     */
    val shadow: Color get() = primary
    val surfaceBase: Color get() = default
    val pageBackground: Color get() = muted
}
