/*
 * Draws a small waiting indicator: three 3 dp accent dots in a 15 by 12 dp box, placed at the
 * corners of a triangle through BiasAlignment. Each dot's horizontal and vertical bias come from
 * their own infinite 1800 ms keyframe transitions. wrapPhase and phaseDirection compute the middle
 * keyframe targets, so every dot steps to the next corner every 600 ms and ends the cycle where it
 * started.
 */
package app.timetracking.button

import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.keyframes
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.BiasAlignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import theme2.LocalColors

/**
 * A 3 dp accent circle whose position comes entirely from the caller's modifier.
 */
@Composable
private fun Dot(modifier: Modifier = Modifier) {
    Spacer(
        modifier
            .size(3.dp)
            .background(LocalColors.current.accent, shape = CircleShape)
    )
}

@Composable
fun LocationWaitingAnimation() {
    Box(modifier = Modifier.size(15.dp, 12.dp), contentAlignment = Alignment.TopStart) {
        // Starts top center (0, -1), then moves to bottom right (1, 1), then bottom left (-1, 1),
        // and back, while the other two dots start one corner further on, so no two dots ever
        // share a corner.
        Dot(
            modifier = Modifier.align(
                BiasAlignment(horizontalBiasAnimate(0f), verticalBiasAnimate(0f, -1f))
            ),
        )
        Dot(
            modifier = Modifier.align(
                BiasAlignment(horizontalBiasAnimate(1f), verticalBiasAnimate(1f, 1f))
            ),
        )
        Dot(
            modifier = Modifier.align(
                BiasAlignment(horizontalBiasAnimate(-1f), verticalBiasAnimate(-1f, 1f))
            ),
        )
    }
}

@Composable
fun horizontalBiasAnimate(initialValue: Float): Float {
    // Each call creates its own transition; initialValue and targetValue are equal because the
    // keyframes alone define the path.
    val infiniteTransition = rememberInfiniteTransition(label = "AlignmentBias")
    val value by infiniteTransition.animateFloat(
        initialValue = initialValue,
        targetValue = initialValue,
        animationSpec = infiniteRepeatable(animation = keyframes {
            // Duration of the entire animation cycle

            durationMillis = 1800

            // Three steps of 500ms movement followed by a 100ms hold each

            initialValue at 0 with LinearEasing

            // First step: start 0 gives 1, start 1 gives -1, start -1 gives 0.
            wrapPhase(initialValue) at 500 with LinearEasing
            wrapPhase(initialValue) at 600 with LinearEasing

            // Second step: start 0 gives -1, start 1 gives 0, start -1 gives 1.
            wrapPhase(1f + initialValue) at 1100 with LinearEasing
            wrapPhase(1f + initialValue) at 1200 with LinearEasing

            initialValue at 1700 with LinearEasing
            initialValue at 1800 with LinearEasing
        }),
        label = "HorizontalAlignmentBias",
    )
    return value
}

// advances the phase by one step; values from 1 upwards wrap around to the negative side
fun wrapPhase(initialValue: Float): Float {
    // Below 1 it adds 1, otherwise it subtracts 2: 0 gives 1, 1 gives -1, 2 gives 0.
    return if (initialValue < 1f) initialValue + 1 else initialValue - 1 - 1
}

@Composable
fun verticalBiasAnimate(initialBias: Float, targetBias: Float): Float {
    val infiniteTransition = rememberInfiniteTransition(label = "AlignmentBias")
    // Rests at targetBias at both ends of the cycle; initialBias is the dot's horizontal start,
    // used only to derive the two middle values.
    val value by infiniteTransition.animateFloat(
        initialValue = targetBias,
        targetValue = targetBias,
        animationSpec = infiniteRepeatable(animation = keyframes {
            // Duration of the entire animation cycle

            durationMillis = 1800

            // Three steps of 500ms movement followed by a 100ms hold each

            targetBias at 0 with LinearEasing

            phaseDirection(initialBias) at 500 with LinearEasing
            phaseDirection(initialBias) at 600 with LinearEasing

            // For the top dot, with initialBias 0, phaseDirection(0) and phaseDirection(1) are
            // both 1, so the dot stays on the bottom edge for both middle steps.
            phaseDirection(1f + initialBias) at 1100 with LinearEasing
            phaseDirection(1f + initialBias) at 1200 with LinearEasing

            targetBias at 1700 with LinearEasing
            targetBias at 1800 with LinearEasing
        }),
        label = "VerticalAlignmentBias",
    )
    return value
}

// -1 when the next phase is 0, otherwise 1
fun phaseDirection(valueX: Float): Float {
    // The next horizontal bias is 0 only when the dot moves to top center, so that step goes to
    // the top edge and every other step to the bottom.
    return if (wrapPhase(valueX) == 0f) -1f else 1f
}
