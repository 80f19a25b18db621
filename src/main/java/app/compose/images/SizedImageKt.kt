/*
 * Draws a drawable resource through painterResource and can fix its width and height in dp. An
 * explicit ImageDimension wins over a preset IconSize. CUSTOM, or no size at all, leaves sizing to
 * the caller's modifier.
 */
package app.compose.images

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.DefaultAlpha
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

@Composable
fun SizedImage(
    @DrawableRes imageRes: Int,
    contentDescription: String? = null,
    modifier: Modifier = Modifier,
    size: IconSize? = null,
    dimension: ImageDimension? = null,
    alignment: Alignment = Alignment.Center,
    contentScale: ContentScale = ContentScale.Fit,
    alpha: Float = DefaultAlpha,
    colorFilter: ColorFilter? = null,
) {
    // Example: dimension null and size CUSTOM makes takeIf yield null, so the caller's modifier is
    // used unchanged. With size given and dimension null, the preset dims become width and height.
    // Unlike Avatar, no clip is added here.
    val resolvedModifier = dimension?.dims?.let { (widthInPixel, heightInPixel) ->
        modifier.width(widthInPixel.dp).height(heightInPixel.dp)
    } ?: size?.takeIf { it != IconSize.CUSTOM }?.dims?.let { (widthInPixel, heightInPixel) ->
        modifier.width(widthInPixel.dp).height(heightInPixel.dp)
    } ?: modifier

    Image(
        painter = painterResource(imageRes),
        contentDescription = contentDescription,
        modifier = resolvedModifier,
        alignment = alignment,
        contentScale = contentScale,
        alpha = alpha,
        colorFilter = colorFilter,
    )
}
