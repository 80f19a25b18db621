/*
 * Stacks two tinted drawables in a top-start Box. The back layer is emitted first, so the front
 * layer draws over it. Each layer's size, modifier and tint come from its own config.
 */
package app.compose.images

import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter

@Composable
fun TwoTonedImage(
    backImage: TwoTonedImageConfig,
    frontImage: TwoTonedImageConfig,
) {
    // There is no modifier parameter, so each layer must be positioned or offset through its own
    // imageModifier.
    Box(
        modifier = Modifier,
        contentAlignment = Alignment.TopStart,
    ) {
        SizedImage(
            imageRes = backImage.imageRes,
            modifier = backImage.imageModifier,
            size = backImage.imageSize,
            colorFilter = ColorFilter.tint(backImage.color),
        )

        // Emitted second, this layer paints over the back image where they overlap.
        SizedImage(
            imageRes = frontImage.imageRes,
            modifier = frontImage.imageModifier,
            size = frontImage.imageSize,
            colorFilter = ColorFilter.tint(frontImage.color),
        )
    }
}
