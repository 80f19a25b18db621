/*
 * Shows a user avatar, loading the URL with Glide when one is given and otherwise delegating to
 * EncoreDefaultAvatar with the same size, name and shadow choice. The AvatarSize supplies the
 * dimensions, the clip shape and the shadow theme. CUSTOM leaves sizing entirely to the caller's
 * modifier.
 */
package encore.components.images

import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.DefaultAlpha
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import app.encore.theme.AvatarSize
import com.bumptech.glide.integration.compose.ExperimentalGlideComposeApi
import com.bumptech.glide.integration.compose.GlideImage
import encore.icons.IconIds
import j5.dropShadow

@OptIn(ExperimentalGlideComposeApi::class)
@Composable
fun EncoreImageAvatar(
    modifier: Modifier = Modifier,
    url: String? = null,
    name: String? = null,
    size: AvatarSize = AvatarSize.ROOMY_56,
    alignment: Alignment = Alignment.Center,
    contentScale: ContentScale = ContentScale.Crop,
    alpha: Float = DefaultAlpha,
    colorFilter: ColorFilter? = null,
    withBorder: Boolean = false,
    withShadow: Boolean = true
) {
    // Any size other than CUSTOM becomes a square of size.size dp. With CUSTOM the caller's
    // modifier must set the size itself. Both branches below share this modifier.
    val sizeModifier = if (size != AvatarSize.CUSTOM) modifier.size(size.size.dp) else modifier
    // Null and empty URLs both take the fallback branch, so Glide is only given a non-empty model.
    if (!url.isNullOrEmpty()) {
        val shape = size.shape

        // The shadow modifier sits outside the clip added below, so the clip applies to the image
        // content and not to what dropShadow draws.
        val shadowModifier = if (withShadow) {
            sizeModifier.dropShadow(
                shape = shape,
                shadowTheme = size.default
            )
        } else {
            sizeModifier
        }

        // If the load fails, Glide shows IconIds.avatarError in place of the image. The name is
        // used as the content description.
        GlideImage(
            model = url,
            contentDescription = name,
            modifier = shadowModifier
                .clip(shape),
            alignment = alignment,
            contentScale = contentScale,
            alpha = alpha,
            colorFilter = colorFilter,
            requestBuilderTransform = { it.error(IconIds.avatarError) },
        )
    } else {
        // No image to load: fall back to the generated avatar
        EncoreDefaultAvatar(modifier = sizeModifier, size = size, contentDescription = name, withShadow = withShadow)
    }
}
