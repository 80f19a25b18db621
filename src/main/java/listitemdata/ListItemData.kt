package listitemdata

import androidx.annotation.DrawableRes
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString
import app.compose.images.IconSize
import images.ImageShape

/** Text options of a row's content: at most maxLines lines, the rest ellipsized. */
data class ListItemTextConfig(
    val maxLines: Int = Int.MAX_VALUE,
)

/** What a list row shows before its content: a drawn icon or an image loaded from a url. */
sealed class ListItemLeading {
    class Icon(val content: @Composable () -> Unit) : ListItemLeading()

    class Image(val url: String?, val shape: ImageShape = ImageShape.AVATAR) : ListItemLeading()
}

/**
 * The content of a list row: a plain title, a text in a given colour, or a styled title with an
 * optional subtitle below it.
 */
sealed class ListItemContent {
    class Title(val text: String) : ListItemContent()

    class Text(val text: String, val color: Color = Color.Unspecified) : ListItemContent()

    class Annotated(
        val title: AnnotatedString,
        val subtitle: AnnotatedString? = null,
        val textConfig: ListItemTextConfig = ListItemTextConfig(),
    ) : ListItemContent()
}

/** What a list row shows at its end: up to maxCount stacked photos, or a tinted icon. */
sealed class ListItemTrailing {
    class Avatars(val urls: List<String?>, val maxCount: Int) : ListItemTrailing()

    class Icon(@DrawableRes val image: Int, val tint: Color, val size: IconSize = IconSize.MEDIUM) : ListItemTrailing()
}
