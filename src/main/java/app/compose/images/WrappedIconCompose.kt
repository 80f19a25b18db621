/*
 * Draws a drawable resource centred in a box with rounded corners and a background colour, with an
 * optional tint. When customSize is given, the box takes fixed dp dimensions and has no padding.
 * Otherwise the box wraps the image plus the theme's icon padding. The image is sized by the given
 * IconSize, or by the row dimension when no size is passed.
 */
package app.compose.images

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.unit.dp
import ui.row.LeftConfig
import theme2.Dimens
import theme2.LocalColors

@Composable
fun WrappedIconComposeView(
    iconRes: Int,
    tint: Color? = null,
    backgroundColor: Color? = LocalColors.current.iconBackground(),
    size: IconSize? = null,
    customSize: LeftConfig.CustomSize? = null,
) {
    // Both branches clip before painting the background so the fill follows the rounded shape. A
    // null backgroundColor falls back to the theme's icon background. For example, a customSize of
    // 40 by 24 gives a 40dp by 24dp box.
    Box(
        modifier = if (customSize != null) Modifier
            .clip(RoundedCornerShape(Dimens.cornerRadius()))
            .background(color = backgroundColor ?: LocalColors.current.iconBackground())
            .height(height = customSize.height.dp)
            .width(width = customSize.width.dp) else Modifier
            .clip(RoundedCornerShape(Dimens.cornerRadius()))
            .background(color = backgroundColor ?: LocalColors.current.iconBackground())
            .padding(all = Dimens.iconPadding()),
        contentAlignment = Alignment.Center,
    ) {
        // An explicit size takes precedence over the default ROW dimension. A null tint leaves the
        // image without a ColorFilter.
        if (size != null) {
            SizedImage(
                imageRes = iconRes,
                size = size,
                colorFilter = tint?.let { color -> ColorFilter.tint(color = color) }
            )
        } else {
            SizedImage(
                imageRes = iconRes,
                dimension = ImageDimension.ROW,
                colorFilter = tint?.let { color -> ColorFilter.tint(color = color) }
            )
        }
    }
}
