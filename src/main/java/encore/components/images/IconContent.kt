package encore.components.images

import androidx.annotation.DrawableRes
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import app.encore.theme.EncoreTheme
import app.encore.theme.IconSize

/**
 * A plain (unboxed) Encore icon: the drawable at iconSize, tinted with iconColor unless applyTint
 * is false, in which case the drawable keeps its own colours.
 */
@Composable
fun iconContent(
    @DrawableRes iconResId: Int,
    modifier: Modifier = Modifier,
    iconColor: Color = EncoreTheme.colors.icon.standard,
    iconSize: IconSize = IconSize.MEDIUM_20,
    applyTint: Boolean = true,
    contentDescription: String? = null,
) {
    EncoreIcon(
        modifier = modifier,
        iconRes = iconResId,
        contentDescription = contentDescription,
        size = iconSize,
        color = if (applyTint) iconColor else Color.Unspecified,
    )
}
