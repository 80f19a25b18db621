/*
 * Loads a remote image from a URL with Glide, clipped to rounded corners, and can force its width
 * and height in dp. The size comes first from an explicit ImageDimension, then from a preset
 * IconSize other than CUSTOM. When neither yields dims, only the caller's modifier decides the
 * size. Both branches pass the same display options through to GlideImage.
 */
package app.compose.images

import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.DefaultAlpha
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import com.bumptech.glide.integration.compose.ExperimentalGlideComposeApi
import com.bumptech.glide.integration.compose.GlideImage
import theme2.Dimens

/**
 * The opt-in is needed because GlideImage belongs to Glide's experimental Compose API.
 */
@OptIn(ExperimentalGlideComposeApi::class)
@Composable
fun Avatar(
    url: String,
    modifier: Modifier = Modifier,
    contentDescription: String? = null,
    size: IconSize? = null,
    dimension: ImageDimension? = null,
    alignment: Alignment = Alignment.Center,
    contentScale: ContentScale = ContentScale.Fit,
    alpha: Float = DefaultAlpha,
    colorFilter: ColorFilter? = null,
) {
    // An explicit dimension wins over a preset size; CUSTOM has no fixed size.
    val dims = dimension?.dims ?: size?.takeIf { it != IconSize.CUSTOM }?.dims

    // The dims pair is read as width then height, so (40, 40) gives a 40.dp by 40.dp image. The
    // clip and size come after the caller's modifier in the chain.
    dims?.let { (widthInPixel, heightInPixel) ->
        val sizeModifier = modifier
            .clip(RoundedCornerShape(Dimens.imageCorner))
            .width(widthInPixel.dp)
            .height(heightInPixel.dp)

        GlideImage(
            model = url,
            modifier = sizeModifier,
            contentDescription = contentDescription,
            contentScale = contentScale,
            alpha = alpha,
            colorFilter = colorFilter,
            alignment = alignment,
        )
    } ?: run {
        // With no dims, only the rounded clip is added, so the caller's modifier and the loaded
        // content set the size.
        val sizeModifier = modifier
            .clip(RoundedCornerShape(Dimens.imageCorner))

        GlideImage(
            model = url,
            modifier = sizeModifier,
            contentDescription = contentDescription,
            contentScale = contentScale,
            alpha = alpha,
            colorFilter = colorFilter,
            alignment = alignment,
        )
    }
}
