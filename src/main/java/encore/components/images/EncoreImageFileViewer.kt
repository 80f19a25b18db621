/*
 * Displays an image file centred in a padded full-size box and lets the user pinch-zoom and pan
 * it. Scale and offset live in remembered state. The transform callback updates them, clamping
 * zoom to 1–5x and clamping the offset so the enlarged image cannot slide past the box's bounds.
 * The graphics layer reads the same state to draw the image. The caller's modifier is applied to
 * the image, not to the surrounding box.
 */
package encore.components.images

import android.annotation.SuppressLint
import androidx.compose.foundation.gestures.rememberTransformableState
import androidx.compose.foundation.gestures.transformable
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.unit.dp
import app.encore.theme.EncoreTheme
import com.bumptech.glide.integration.compose.ExperimentalGlideComposeApi
import com.bumptech.glide.integration.compose.GlideImage
import java.io.File

@OptIn(ExperimentalGlideComposeApi::class)
@Composable
@SuppressLint("UnusedBoxWithConstraintsScope")
fun EncoreImageFileViewer(
    modifier: Modifier = Modifier,
    file: File? = null,
) {
    // A scale of 1 means unzoomed. The state survives recomposition but resets when the viewer
    // leaves composition.
    var scale by remember { mutableFloatStateOf(1f) }
    var offset by remember { mutableStateOf(Offset.Zero) }
    val contentDescription = file?.name

    BoxWithConstraints(
        modifier = Modifier
            .fillMaxSize()
            .padding(EncoreTheme.spacing.medium),
        contentAlignment = Alignment.Center,
    ) {
        // Remembered per scope so the transformable state gets a stable callback that reads the
        // current constraints. The rotation argument is ignored.
        val onTransformation = remember(this) {
            { zoomChange: Float, panChange: Offset, _: Float ->
                scale = (scale * zoomChange).coerceIn(1f, 5f)

                // The extra size is how much wider or taller the scaled image is than the box. For
                // example, with maxWidth 1000 px and scale 2, extraWidth is 1000.
                val extraWidth = (scale - 1) * constraints.maxWidth
                val extraHeight = (scale - 1) * constraints.maxHeight

                // Half the extra size may hang off each side, so the example above allows ±500 px
                // of pan. At scale 1 both limits are 0 and the image cannot move. Pan deltas are
                // multiplied by the scale before clamping, so the same finger movement moves the
                // image further when zoomed in.
                val maxX = extraWidth / 2
                val maxY = extraHeight / 2

                // Keep the zoomed image from being panned past its edges
                offset = Offset(
                    x = (offset.x + scale * panChange.x).coerceIn(-maxX, maxX),
                    y = (offset.y + scale * panChange.y).coerceIn(-maxY, maxY),
                )
            }
        }

        // Attached to the image through transformable, which feeds pinch and drag gestures into
        // onTransformation.
        val state = rememberTransformableState(onTransformation = onTransformation)

        GlideImage(
            model = file,
            contentDescription = contentDescription,
            modifier = modifier
                .graphicsLayer {
                    // Scaling uses the layer's default centre pivot, which is why the pan limits
                    // above are symmetric.
                    scaleX = scale
                    scaleY = scale
                    translationX = offset.x
                    translationY = offset.y
                }
                .transformable(state = state)
                .shadow(6.dp)
        )
    }
}
