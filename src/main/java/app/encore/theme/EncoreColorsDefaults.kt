/*
 * Declares the composition local through which components read EncoreColors, together with the
 * value it yields when nothing provides one. The factory lambda runs lazily, only when a read
 * finds no provider. It fills all four slot groups with the same sentinel, so a component can tell
 * it is running unthemed by checking any slot with isUnspecified.
 */
package app.encore.theme

import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.graphics.Color

/**
 * Fallback read only when no EncoreColors is provided above the reader. Every slot reads Unspecified on
 * Color.Companion, so content shown without lightColors() or darkColors() gets these values, not a
 * theme. Providing a different value through this static local recomposes the whole provided
 * subtree.
 */
val defaultColors = staticCompositionLocalOf { with(Color.Companion) {
    // with(Color.Companion) lets the bare name Unspecified resolve to Color.Unspecified in every
    // slot. Arguments are named, so the order here need not match lightColors(); for example,
    // surface lists danger after alert. The derived views on EncoreColors, such as background or
    // feedback, are constructed around this same unthemed instance when read. A slot added to one
    // of the group classes must be filled here as well as in both theme functions, unless that
    // class gives it a default.
    EncoreColors(
        text = TextColors(
            default = Unspecified,
            input = Unspecified,
            placeholder = Unspecified,
            secondary = Unspecified,
            primary = Unspecified,
            disabled = Unspecified,
            brand = Unspecified,
            brandStrong = Unspecified,
            brandSoft = Unspecified,
            highlight = Unspecified,
            alert = Unspecified,
            success = Unspecified,
            info = Unspecified,
            link = Unspecified,
            price = Unspecified,
            error = Unspecified,
            onboarding = Unspecified
        ),
        surface = SurfaceColors(
            default = Unspecified,
            input = Unspecified,
            muted = Unspecified,
            brand = Unspecified,
            brandSoft = Unspecified,
            brandStrong = Unspecified,
            primary = Unspecified,
            secondary = Unspecified,
            success = Unspecified,
            accent = Unspecified,
            decorative = Unspecified,
            popover = Unspecified,
            highlight = Unspecified,
            alert = Unspecified,
            danger = Unspecified,
            subtle = Unspecified,
            tooltip = Unspecified,
            info = Unspecified,
            price = Unspecified,
            link = Unspecified,
            feature = Unspecified,
            error = Unspecified,
            shine = Unspecified
        ),
        border = BorderColors(
            default = Unspecified,
            input = Unspecified,
            invalid = Unspecified,
            primary = Unspecified,
            brandSoft = Unspecified,
            brandStrong = Unspecified,
            secondary = Unspecified,
            muted = Unspecified,
            danger = Unspecified,
            accent = Unspecified,
            strongAccent = Unspecified,
            decorative = Unspecified,
            popover = Unspecified,
            strongPopover = Unspecified,
            highlight = Unspecified,
            tooltip = Unspecified,
            strongTooltip = Unspecified,
            info = Unspecified,
            link = Unspecified,
            strongLink = Unspecified,
            feature = Unspecified,
            error = Unspecified,
            strongError = Unspecified
        ),
        icon = IconColors(
            default = Unspecified,
            input = Unspecified,
            muted = Unspecified,
            invalid = Unspecified,
            primary = Unspecified,
            brandSoft = Unspecified,
            danger = Unspecified,
            tertiary = Unspecified,
            secondary = Unspecified,
            accent = Unspecified,
            strongAccent = Unspecified,
            decorative = Unspecified,
            popover = Unspecified,
            strongPopover = Unspecified,
            highlight = Unspecified,
            tooltip = Unspecified,
            strongTooltip = Unspecified,
            info = Unspecified,
            link = Unspecified,
            strongLink = Unspecified,
            feature = Unspecified,
            error = Unspecified,
            strongError = Unspecified,
            shine = Unspecified,
            onboarding = Unspecified
        )
    )
} }
