package encore.tile

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import app.encore.theme.EncoreTheme

/**
 * The card behind a tile: rounded, on the base surface colour, padded; taps go to onClick when
 * one is given.
 */
@Composable
fun TileSurface(
    modifier: Modifier = Modifier,
    onClick: (() -> Unit)? = null,
    content: @Composable () -> Unit,
) {
    val shape = RoundedCornerShape(EncoreTheme.borderRadius.medium)
    Box(
        modifier = modifier
            .clip(shape)
            .background(EncoreTheme.colors.surface.base, shape)
            .then(if (onClick != null) Modifier.clickable { onClick() } else Modifier)
            .padding(EncoreTheme.spacing.large),
    ) {
        content()
    }
}
