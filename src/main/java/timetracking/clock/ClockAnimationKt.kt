/*
 * Draws an animated clock: a clock image tinted with the first color, overlaid by two filled
 * progress indicators driven by one infinite transition. In each 4000 ms cycle the first indicator
 * fills over 2000 ms and then holds nearly full, while the second stays empty for 2000 ms and then
 * sweeps to full over it, before both reset. One overload takes the colors as packed ARGB ints and
 * the other as Compose Colors.
 */
package timetracking.clock

import app.compose.images.SizedImage
import app.timetracking.compose.BambooFilledProgressIndicator
import com.syrero.bamboo.R
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.keyframes
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter

@Composable
fun ClockAnimationCompose(
    color1: Int,
    color2: Int
) {
    // Color(Int) reads each int as packed ARGB, so callers pass color ints rather than resource
    // ids.
    val progress1Color = Color(
        color1
    )
    val progress2Color = Color(
        color2
    )
    val infiniteTransition = rememberInfiniteTransition(
        label = ""
    )
    // Keyframes override initialValue: 0 at 0 ms, linear to 1 at 2000 ms, near 1 (0.999) at 3999
    // ms, then the cycle ends at targetValue 0 at 4000 ms, so this ring fills, holds, then snaps
    // back.
    val clockAnimationProgress1 by infiniteTransition.animateFloat(
        initialValue = 0f,
        targetValue = 0f,
        animationSpec = infiniteRepeatable(
            keyframes {
                durationMillis = 4000
                0f at 0 with LinearEasing
                1f at 2000
                0.999f at 3999
            }
        ),
        label = ""
    )
    // The delay is replayed on every iteration, so each cycle is also 4000 ms: 0 for 2000 ms, then
    // linear 0 to 1 by 4000 ms, matching progress1's hold phase.
    val clockAnimationProgress2 by infiniteTransition.animateFloat(
        initialValue = 0f,
        targetValue = 1f,
        animationSpec = infiniteRepeatable(
            tween(
                durationMillis = 2000,
                delayMillis = 2000,
                easing = LinearEasing
            )
        ),
        label = ""
    )
    // Box draws children in order, so the second indicator paints over the first, which paints
    // over the tinted clock image.
    Box(
        modifier = Modifier
            .fillMaxSize(),
        contentAlignment = Alignment.Center
    ) {
        SizedImage(
            imageRes = R.drawable.ic_clock,
            modifier = Modifier.fillMaxSize(),
            colorFilter = ColorFilter.tint(
                color = progress1Color
            )
        )
        BambooFilledProgressIndicator(
            progress = clockAnimationProgress1,
            color = progress1Color
        )
        BambooFilledProgressIndicator(
            progress = clockAnimationProgress2,
            color = progress2Color
        )
    }
}

@Composable
fun ClockAnimationCompose(
    color1: Color,
    color2: Color
) {
    // Sharing one transition keeps both 4000 ms cycles on the same clock, so the two rings stay in
    // step.
    val transition = rememberInfiniteTransition(label = "clockAnimation")

    // First progress animation using keyframes
    val progress1 by transition.animateFloat(
        initialValue = 0f, // still required but overridden by keyframes
        targetValue = 0f,
        animationSpec = infiniteRepeatable(
            animation = keyframes {
                durationMillis = 4000
                0f at 0 using LinearEasing
                1f at 2000
                0.999f at 3999
            }
        ),
        label = "progress1Clock"
    )

    // Second progress animation: a 2000 ms sweep after a 2000 ms delay on every iteration
    val progress2 by transition.animateFloat(
        initialValue = 0f,
        targetValue = 1f,
        animationSpec = infiniteRepeatable(
            animation = tween(
                durationMillis = 2000,
                delayMillis = 2000,
                easing = LinearEasing
            )
        ),
        label = "progress2Clock"
    )

    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.Center
    ) {
        SizedImage(
            imageRes = R.drawable.ic_clock,
            modifier = Modifier.fillMaxSize(),
            colorFilter = ColorFilter.tint(color1)
        )

        BambooFilledProgressIndicator(
            progress = progress1,
            color = color1
        )

        // Drawn last, so from 2000 ms to 4000 ms this ring covers the color1 ring as it sweeps.
        BambooFilledProgressIndicator(
            progress = progress2,
            color = color2
        )
    }
}
