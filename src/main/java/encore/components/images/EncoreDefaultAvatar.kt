/*
 * Draws a placeholder contact avatar. The AvatarSize sets the box's size and corner shape, the box
 * is filled with the theme's avatar surface color and may be shadowed, and EncoreIcon centers the
 * placeholder drawable inside it in theme tint.
 */
package encore.components.images

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import j5.dropShadow
import app.encore.theme.AvatarSize
import app.encore.theme.ShadowTokens
import app.encore.theme.EncoreTheme
import app.encore.theme.IconSize
import encore.R

@Composable
fun EncoreDefaultAvatar(
    modifier: Modifier = Modifier,
    size: AvatarSize = AvatarSize.ROOMY_56,
    contentDescription: String? = null,
    withShadow: Boolean = true
) {
    val cornerRadius = size.shape
    val sizeValue = size.size
    // Remembered per size and shadow flag, so the shadow token is picked again only when either of
    // them changes.
    val defaultShadow = remember(size, withShadow) {
        if (withShadow) {
            size.default
        } else {
            ShadowTokens.shadowSmall
        }
    }
    // The shadow comes before clip, so clipping to the corner shape affects only the background
    // and icon, not the shadow drawn around them.
    val sizedModifier = if (withShadow) {
        modifier.size(sizeValue.dp).dropShadow(
            shape = cornerRadius,
            shadowTheme = defaultShadow
        )
            .clip(cornerRadius)
            .background(EncoreTheme.colors.surface.avatar)
    } else {
        modifier.size(sizeValue.dp)
            .clip(cornerRadius)
            .background(EncoreTheme.colors.surface.avatar)
    }

    Box(
        modifier = sizedModifier,
        contentAlignment = Alignment.Center
    ) {
        // IconSize.CUSTOM makes EncoreIcon add no size of its own, so this modifier alone sizes
        // the icon: 60% of the box for a CUSTOM avatar, otherwise the size's iconSize.
        EncoreIcon(
            modifier = if (size == AvatarSize.CUSTOM) {
                Modifier.fillMaxSize(0.6f)
            } else {
                Modifier.size(size.iconSize)
            },
            iconRes = R.drawable.pic_defaultcontactimagesmallfilledrgb,
            contentDescription = contentDescription,
            size = IconSize.CUSTOM,
            useThemeColor = true
        )
    }
}
