package app.encore.theme

import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import app.encore.R

/**
 * This is a FontFamily, not a TextStyle. It maps three font resources to weights, and Compose
 * picks the face whose weight best matches the one requested.
 */
val defaultTextStyle = FontFamily(
    Font(R.font.encore_font_primary, FontWeight.Companion.e()),
    Font(R.font.encore_font_secondary, FontWeight.Companion.a()),
    Font(R.font.encore_font_tertiary, FontWeight.Companion.f()),
)

/**
 * Fallback used only where no EncoreFontSize is provided. Every size is filled by
 * TextStyle.Companion.a().
 */
val defaultFontSize = staticCompositionLocalOf {
    TextStyle.Companion.let {
        EncoreFontSize(
            giant = it.a(),
            biggie = it.a(),
            lilBiggie = it.a(),
            teenieBiggie = it.a(),
            large = it.a(),
            medium = it.a(),
            small = it.a(),
            teenie = it.a(),
            teenieTeenie = it.a()
        )
    }
}
