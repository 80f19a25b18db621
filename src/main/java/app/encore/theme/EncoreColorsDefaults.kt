package app.encore.theme

import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.graphics.Color

/**
 * Fallback read only when no EncoreColors is provided above the reader. Every slot calls i() on
 * Color.Companion, so content shown without lightColors() or darkColors() gets these values, not a
 * theme. Providing a different value through this static local recomposes the whole provided
 * subtree.
 */
val defaultColors = staticCompositionLocalOf { with(Color.Companion) {
    // Named arguments make the order here independent of the constructor order, but each group
    // still needs the same field set as in EncoreColors.
    EncoreColors(
        text = TextColors(
            default = i(),
            input = i(),
            placeholder = i(),
            secondary = i(),
            primary = i(),
            disabled = i(),
            brand = i(),
            brandStrong = i(),
            brandSoft = i(),
            highlight = i(),
            alert = i(),
            success = i(),
            info = i(),
            link = i(),
            price = i(),
            error = i(),
            onboarding = i()
        ),
        surface = SurfaceColors(
            default = i(),
            input = i(),
            muted = i(),
            brand = i(),
            brandSoft = i(),
            brandStrong = i(),
            primary = i(),
            secondary = i(),
            success = i(),
            accent = i(),
            decorative = i(),
            popover = i(),
            highlight = i(),
            alert = i(),
            danger = i(),
            subtle = i(),
            tooltip = i(),
            info = i(),
            price = i(),
            link = i(),
            feature = i(),
            error = i(),
            shine = i()
        ),
        border = BorderColors(
            default = i(),
            input = i(),
            invalid = i(),
            primary = i(),
            brandSoft = i(),
            brandStrong = i(),
            secondary = i(),
            muted = i(),
            danger = i(),
            accent = i(),
            strongAccent = i(),
            decorative = i(),
            popover = i(),
            strongPopover = i(),
            highlight = i(),
            tooltip = i(),
            strongTooltip = i(),
            info = i(),
            link = i(),
            strongLink = i(),
            feature = i(),
            error = i(),
            strongError = i()
        ),
        icon = IconColors(
            default = i(),
            input = i(),
            muted = i(),
            invalid = i(),
            primary = i(),
            brandSoft = i(),
            danger = i(),
            tertiary = i(),
            secondary = i(),
            accent = i(),
            strongAccent = i(),
            decorative = i(),
            popover = i(),
            strongPopover = i(),
            highlight = i(),
            tooltip = i(),
            strongTooltip = i(),
            info = i(),
            link = i(),
            strongLink = i(),
            feature = i(),
            error = i(),
            strongError = i(),
            shine = i(),
            onboarding = i()
        )
    )
} }
