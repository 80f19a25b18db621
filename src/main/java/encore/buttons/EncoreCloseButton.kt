package encore.buttons

import androidx.compose.foundation.layout.height
import androidx.compose.material3.IconButton
import androidx.compose.material3.IconButtonDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.unit.dp
import app.encore.theme.EncoreTheme
import app.encore.theme.IconSize
import app.encore.theme.companyColorStrong
import encore.components.images.EncoreImage
import encore.icons.IconIds

/**
 * Encore close button.
 *
 * @param color Tint of the close icon and content color of the button.
 * @param onClose Callback for when the user wants to close.
 */
@Composable
public fun EncoreCloseButton(
    color: Color = companyColorStrong(),
    onClose: () -> Unit,
) {
    // Fixes the button at 20dp tall in place of IconButton's default size; the small icon below
    // fits inside it.
    val modifier = Modifier
        .height(20.dp)

    val colors =
        IconButtonDefaults.iconButtonColors(
            containerColor = EncoreTheme.colors.button.iconContainer,
            contentColor = color,
        )

    // Tints the icon with the same color given as content color above, so the two stay in step.
    val filter = ColorFilter.tint(color)

    IconButton(
        onClick = onClose,
        modifier = modifier,
        colors = colors,
    ) {
        EncoreImage(
            resId = IconIds.close,
            iconSize = IconSize.SMALL_16,
            colorFilter = filter,
        )
    }
}
