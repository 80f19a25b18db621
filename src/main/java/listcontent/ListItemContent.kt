package listcontent

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

/** What a list row shows at its end. */
sealed class ListItemAccessory {
    /** Any composable, drawn as given. */
    class Custom(val content: @Composable () -> Unit) : ListItemAccessory()
}

/** The text of a list row. */
sealed class ListItemText {
    /** A title, an optional subtitle below it, and the title's colour (the theme's when null). */
    class Styled(val title: String, val subtitle: String?, val color: Color?) : ListItemText()
}
