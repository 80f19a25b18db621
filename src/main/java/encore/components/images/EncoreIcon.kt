/*
 * Renders a drawable resource as a tinted Material Icon, either bare or inside a rounded, colored
 * tile. A fixed IconSize gives the glyph's dimension in both modes. CUSTOM leaves sizing to the
 * caller's modifier when bare, or to the iconSize parameter when tiled. In tiled mode, padding and
 * corner radius fall back to per-size values from IconSize unless the caller passes values that
 * differ from the theme defaults.
 */
package encore.components.images

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.encore.theme.EncoreTheme
import app.encore.theme.IconSize

/**
 * Encore 图标组件
 *
 * 支持两种模式：
 * - Boxed (false, 默认): 无背景 size-x 图标包装器。
 * - Boxed (true): 有背景、圆角、内边距的图标。
 */
@Composable
fun EncoreIcon(
    modifier: Modifier = Modifier,
    iconRes: Int,
    contentDescription: String? = null,
    size: IconSize = IconSize.MEDIUM_20,
    color: Color = EncoreTheme.colors.icon.standard,
    useThemeColor: Boolean = false,
    boxed: Boolean = false,
    filled: Boolean = false,
    backgroundColor: Color = EncoreTheme.colors.surface.iconTile,
    cornerRadius: Dp = EncoreTheme.borderRadius.iconTile,
    padding: Dp = EncoreTheme.spacing.iconTile,
    iconSize: Dp = 24.dp
) {
    // Null for CUSTOM, so no size modifier is added and the caller's modifier decides the icon's
    // dimensions.
    val iconDp: Dp? = if (size != IconSize.CUSTOM) {
        size.size.dp
    } else {
        null
    }

    // When useThemeColor is set, the theme icon color replaces any color argument.
    val tint = if (useThemeColor) {
        EncoreTheme.colors.icon.theme
    } else {
        color
    }

    val sizeModifier = iconDp?.let { Modifier.size(it) } ?: Modifier

    // Non-boxed mode: simple icon wrapper
    if (!boxed) {
        Icon(
            painter = painterResource(iconRes),
            contentDescription = contentDescription,
            modifier = modifier.then(sizeModifier),
            tint = tint
        )
        return
    }

    // Boxed mode: with background, rounded corners, and padding
    val effectivePadding = if (padding != EncoreTheme.spacing.iconTile) {
        padding
    } else {
        size.paddingFor(filled)
    }

    // Same rule as padding: only a radius that differs from the theme default overrides the size's
    // tile radius.
    val effectiveCornerRadius = if (cornerRadius != EncoreTheme.borderRadius.iconTile) {
        cornerRadius
    } else {
        size.tileCornerRadius
    }

    val shape = RoundedCornerShape(effectiveCornerRadius)

    when {
        // No fixed outer size here, so the tile wraps the icon plus padding. For example, iconSize
        // 24dp with 8dp padding gives a 40dp square unless the modifier constrains it.
        size == IconSize.CUSTOM -> {
            Box(
                modifier = modifier
                    .background(
                        backgroundColor,
                        shape
                    )
                    .padding(effectivePadding),
                contentAlignment = Alignment.Center
            ) {
                Icon(
                    painter = painterResource(iconRes),
                    contentDescription = contentDescription,
                    modifier = Modifier.size(iconSize),
                    tint = tint
                )
            }
        }
        else -> {
            // The outer size is computed from the padding's raw dp number, and the icon is
            // centered at the size's own dimension instead of using a padding modifier.
            val outerSize = size.outerSizeFor(effectivePadding.value)
            Box(
                modifier = modifier
                    .size(outerSize.dp)
                    .background(
                        backgroundColor,
                        shape
                    ),
                contentAlignment = Alignment.Center
            ) {
                Icon(
                    painter = painterResource(iconRes),
                    contentDescription = contentDescription,
                    modifier = Modifier.size(size.size.dp),
                    tint = tint
                )
            }
        }
    }
}
