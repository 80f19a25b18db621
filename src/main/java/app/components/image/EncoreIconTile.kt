package app.components.image

import androidx.annotation.DrawableRes
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.Color
import app.encore.theme.EncoreTheme
import app.encore.theme.IconSize
import encore.components.images.EncoreIcon

/**
 * An icon in its tile, as a row's leading content: rotateClockwise turns the drawable a quarter
 * turn clockwise; a narrow tile has the small padding instead of the tile's own.
 */
@Composable
fun encoreIcon(
    @DrawableRes icon: Int,
    contentDescription: String? = null,
    iconSize: IconSize = IconSize.LARGE_24,
    color: Color = EncoreTheme.colors.icon.standard,
    rotateClockwise: Boolean = false,
    isTileNarrow: Boolean = false,
) {
    EncoreIcon(
        modifier = if (rotateClockwise) Modifier.rotate(90f) else Modifier,
        iconRes = icon,
        contentDescription = contentDescription,
        size = iconSize,
        color = color,
        boxed = true,
        padding = if (isTileNarrow) EncoreTheme.spacing.xSmall else EncoreTheme.spacing.iconTile,
    )
}
