/*
 * Builds a horizontal three-stop gradient from theme colours whose 500-pixel window slides right
 * once per second.
 */
package style

import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import theme2.LocalColors

/**
 * The moving shimmer of a loading placeholder: a light band sweeping across the placeholder colour
 * once a second.
 */
@Composable
fun viewLoadingAnimationBrush(): Brush {
    val base = LocalColors.current.placeHolderBackground
    val light = LocalColors.current.background
    // shift runs linearly from 0 to 1000 pixels and jumps back to 0; each call keeps its own
    // transition.
    val shift by rememberInfiniteTransition(label = "loading").animateFloat(
        initialValue = 0f,
        targetValue = 1000f,
        animationSpec = infiniteRepeatable(tween(1000, easing = LinearEasing), RepeatMode.Restart),
        label = "loadingShift",
    )
    // The light stop sits at shift minus 250. At shift 750, x 500 is lightest; outside the window
    // the default clamp mode paints the base colour.
    return Brush.linearGradient(
        colors = listOf(base, light, base),
        start = Offset(shift - 500f, 0f),
        end = Offset(shift, 0f),
    )
}
