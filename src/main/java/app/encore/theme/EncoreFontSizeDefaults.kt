/*
 * Supplies a font family built from bundled font resources, plus the composition-local fallback
 * text scale, whose factory runs only when a reader finds no EncoreFontSize provided.
 */
package app.encore.theme

import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import app.encore.R

/**
 * Each resource is registered for one weight, so text that asks for Bold loads the secondary file
 * and SemiBold loads the tertiary. Other weights fall to whichever registered Font the Compose
 * font matching judges closest.
 */
val defaultFontFamily = FontFamily(
    Font(R.font.encore_font_primary, FontWeight.Normal),
    Font(R.font.encore_font_secondary, FontWeight.Bold),
    Font(R.font.encore_font_tertiary, FontWeight.SemiBold),
)

/**
 * Fallback used only where no EncoreFontSize is provided. Every size is filled by
 * TextStyle.Default.
 */
val defaultFontSize = staticCompositionLocalOf {
    TextStyle.Companion.let {
        EncoreFontSize(
            giant = TextStyle.Default,
            biggie = TextStyle.Default,
            lilBiggie = TextStyle.Default,
            teenieBiggie = TextStyle.Default,
            large = TextStyle.Default,
            medium = TextStyle.Default,
            small = TextStyle.Default,
            teenie = TextStyle.Default,
            teenieTeenie = TextStyle.Default
        )
    }
}
