/*
 * Shows an image file through Glide in a padded, centered box and lets the user pinch to zoom and
 * drag it. A transformable state turns each gesture's deltas into a remembered scale and offset. A
 * graphics layer then applies these values when drawing, so the image's layout size stays the
 * same. The file, even when null, is passed as Glide's model, and its name becomes the content
 * description.
 */
package calmeza.composables

import androidx.compose.foundation.gestures.rememberTransformableState
import androidx.compose.foundation.gestures.transformable
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.unit.dp
import com.bumptech.glide.integration.compose.ExperimentalGlideComposeApi
import com.bumptech.glide.integration.compose.GlideImage
import theme2.Dimens
import java.io.File

@OptIn(ExperimentalGlideComposeApi::class)
@Composable
fun ImageFileViewer(modifier: Modifier = Modifier, file: File? = null) {
    // Scale is kept between 1 and 5, so the image can be enlarged but never drawn smaller than its
    // normal size.
    val scale = remember { mutableFloatStateOf(1f) }
    val offset = remember { mutableStateOf(Offset.Zero) }

    BoxWithConstraints(
        modifier = Modifier
            .fillMaxSize()
            .padding(Dimens.spacing),
        contentAlignment = Alignment.Center
    ) {
        // Rotation is ignored. For example, a zoomChange of 2 at scale 1 gives scale 2, and a
        // further zoomChange of 3 would give 6, which is clamped to 5.
        val state = rememberTransformableState { zoomChange, panChange, _ ->
            scale.floatValue = (scale.floatValue * zoomChange).coerceIn(1f, 5f)
            // Clamp the pan so the zoomed image cannot be dragged past the viewport edges
            val maxX = (constraints.maxWidth * (scale.floatValue - 1)) / 2
            // Each limit is half the extra size the zoom adds. For example, a width of 1000 px at
            // scale 3 gives maxX = 1000 × 2 / 2 = 1000. At scale 1 both limits are 0, so the image
            // cannot move.
            val maxY = (constraints.maxHeight * (scale.floatValue - 1)) / 2
            // The pan delta is multiplied by the new scale before it is added. The clamp also uses
            // the new scale, so zooming out pulls an existing offset back inside the smaller
            // limits.
            val newOffset = Offset(
                (offset.value.x + scale.floatValue * panChange.x).coerceIn(-maxX, maxX),
                (offset.value.y + scale.floatValue * panChange.y).coerceIn(-maxY, maxY)
            )
            offset.value = newOffset
        }

        // The caller's modifier goes on the image itself, not on the surrounding box.
        GlideImage(
            model = file,
            contentDescription = file?.name,
            modifier = modifier
                .graphicsLayer {
                    // These state reads happen inside the layer block, so a change redraws the
                    // layer without recomposing the image.
                    scaleX = scale.floatValue
                    scaleY = scale.floatValue
                    translationX = offset.value.x
                    translationY = offset.value.y
                }
                .transformable(state = state)
                .shadow(6.dp)
        )
    }
}
