/*
 * Builds a shimmer brush for loading placeholders. An infinite transition moves a value linearly
 * from -200 to 1000 over durationMillis, restarting each cycle. That value places a diagonal
 * gradient band, 200 px along each axis, that goes from strong white to faint white and back to
 * strong white.
 */
package app.compose

import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color

@Composable
fun ViewLoadingAnimationBrush(durationMillis: Int = 1500, delayMillis: Int = 0): Brush {
    val transition = rememberInfiniteTransition(label = "")
    // With the default 1500 ms, halfway through a cycle the value is 400, so the band runs from
    // (400, 400) to (600, 600); delayMillis is applied again before each repeat.
    val translateAnim by transition.animateFloat(
        initialValue = -200f,
        targetValue = 1000f,
        animationSpec = infiniteRepeatable(
            animation = tween(
                durationMillis = durationMillis,
                delayMillis = delayMillis,
                easing = LinearEasing
            )
        ), label = ""
    )

    val colors = listOf(
        Color.White.copy(alpha = 0.9f),
        Color.White.copy(alpha = 0.2f),
        Color.White.copy(alpha = 0.9f),
    )

    // Outside the band the clamped gradient keeps the end colour, which is white at 0.9 alpha.
    return Brush.linearGradient(
        colors = colors,
        start = Offset(translateAnim, translateAnim),
        end = Offset(translateAnim + 200, translateAnim + 200)
    )
}
