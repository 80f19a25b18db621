package rowmodels

import androidx.compose.ui.graphics.Color

/**
 * What a compose list row shows as its main content.
 */
sealed class RowContent {
    /** One text; a null colour keeps the text style's colour. */
    data class Text(val text: String, val textColor: Color? = null) : RowContent()

    /** A primary line with a secondary line under it. */
    data class TwoLine(val primary: String, val secondary: String) : RowContent()
}
