/*
 * Draws a drawable resource as a square image whose side is the theme's IconSize value in dp,
 * passing alignment, scaling, alpha and tint straight through to Compose's Image.
 */
package encore.components.images

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.DefaultAlpha
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import app.encore.theme.IconSize

@Composable
fun EncoreImage(
    modifier: Modifier = Modifier,
    @DrawableRes resId: Int = 0,
    contentDescription: String? = null,
    iconSize: IconSize = IconSize.MEDIUM_20,
    alignment: Alignment = Alignment.Center,
    contentScale: ContentScale = ContentScale.Fit,
    alpha: Float = DefaultAlpha,
    colorFilter: ColorFilter? = null,
) {
    // The painter is resolved from resId through painterResource, and the square size is appended
    // to the caller's modifier, so callers control placement while the icon size fixes the
    // dimensions.
    Image(
        painter = painterResource(resId),
        contentDescription = contentDescription,
        modifier = modifier.size(iconSize.size.dp),
        alignment = alignment,
        contentScale = contentScale,
        alpha = alpha,
        colorFilter = colorFilter
    )
}
