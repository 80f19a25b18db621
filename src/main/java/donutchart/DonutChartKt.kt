/*
 * Draws a donut chart that animates in from empty. Each item's sweep angle is its share of the
 * collection's total. Each sweep animates from 0 to that angle over 1500 ms once the first
 * composition's effect sets the start flag. The ring is painted clockwise from 12 o'clock onto a
 * Canvas over a circular surface disc. Separator lines in the container's background color mark
 * each segment start and the end of the last segment.
 */
package donutchart

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.drawscope.rotate
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import theme2.LocalColors
import androidx.compose.animation.core.EaseInOut

/**
 * A composable function that draws a donut chart from a given [DonutChartDataCollection].
 *
 * @param data The data collection to draw the chart from.
 * @param modifier The modifier to apply to the chart's container composable.
 * @param size The size of the donut chart.
 * @param color The background color of the chart's container, also used for the separators between segments.
 * @param strokeWidth The width, in dp, of the separator lines drawn between segments.
 * */
@Composable
fun DonutChart(
    data: DonutChartDataCollection,
    modifier: Modifier = Modifier,
    size: Dp = 350.dp,
    color: Color = LocalColors.current.background,
    strokeWidth: Float = 5f
) {
    // Saved across recreation, so a restored screen starts at full sweeps instead of replaying the
    // animation.
    var startAnimation by rememberSaveable { mutableStateOf(false) }
    
    // Recomputed only when the item list changes; e.g. amounts 1, 1, 2 give a total of 4 and
    // sweeps of 90, 90 and 180.
    val sweeps: List<Float> = remember(data.items) {
        List(data.items.size) { index ->
            data.sweepAngleAt(index)
        }
    }
    
    // One animation state per item, matched by list position.
    val animatablesSweep =
        sweeps.map { sweep ->
            val angle = if (startAnimation) sweep else 0f
            
            // While the flag is false the target is 0, so the first frame draws no arcs.
            val animatedSweep by animateFloatAsState(
                targetValue = angle,
                animationSpec = tween(durationMillis = 1500, easing = EaseInOut),
                label = "DonutChartAnimation"
            )
            animatedSweep
        }
    
    // The background uses the separator color, so separators read as gaps in the ring.
    Box(
        modifier = modifier
            .fillMaxWidth()
            .background(color),
        contentAlignment = Alignment.Center
    ) {
        // Drawn before the Canvas, so the ring paints over this disc, which fills 80% of the
        // container.
        Box(
            modifier = Modifier
                .fillMaxSize(0.8f)
                .background(
                    color = LocalColors.current.surface,
                    shape = CircleShape
                )
        )
        
        Canvas(
            modifier = Modifier
                .size(size)
        ) {
            // Receives the animated values, so every animation frame redraws the ring.
            drawSegments(
                data = data,
                sweeps = animatablesSweep,
                color = color,
                strokeWidth = strokeWidth
            )
        }
    }
    
    // Runs after the first composition and flips the flag that starts every sweep animation.
    LaunchedEffect(startAnimation) {
        startAnimation = true
    }
}

private fun DrawScope.drawSegments(
    data: DonutChartDataCollection,
    sweeps: List<Float>,
    color: Color,
    strokeWidth: Float
) {
    // Uses only the width; Modifier.size in the caller keeps the canvas square.
    val radius = size.width / 2f
    
    // Ring thickness is 5% of the radius read as dp; e.g. a 350 px width gives 8.75 dp, which is
    // 17.5 px at density 2.
    val strokeWidthPx = (radius * 0.05f).dp.toPx()
    
    // In drawArc, 0° is 3 o'clock and angles grow clockwise, so -90° starts the ring at the top.
    var lastSweep = -90f
    data.items.forEachIndexed { index, chartData ->
        val sweep = sweeps[index]
        
        // Insets the arc bounds by half the stroke on each side, so the stroke stays inside the
        // canvas.
        drawArc(
            startAngle = lastSweep,
            sweepAngle = sweep,
            style = Stroke(width = strokeWidthPx, cap = StrokeCap.Butt),
            color = chartData.color,
            useCenter = false,
            topLeft = Offset(
                strokeWidthPx / 2f,
                strokeWidthPx / 2f
            ),
            size = Size(
                size.width - strokeWidthPx,
                size.height - strokeWidthPx
            )
        )
        
        // Separator line at the start of the segment
        rotate(
            degrees = lastSweep + 90f,
            pivot = center
        ) {
            // A radial tick across the ring thickness at 12 o'clock, rotated to the segment's
            // start angle.
            drawLine(
                color = color,
                start = Offset(radius, strokeWidthPx),
                end = Offset(radius, 0f),
                strokeWidth = strokeWidth.dp.toPx()
            )
        }
        
        // Once the sweeps reach their targets and total 360, this ends at 270.
        lastSweep += sweep
    }
    
    // Separator line after the last segment
    rotate(
        degrees = lastSweep + 90f,
        pivot = center
    ) {
        // Marks the end of the last segment; after the animation it lands on the first separator
        // at the top.
        drawLine(
            color = color,
            start = Offset(radius, strokeWidthPx),
            end = Offset(radius, 0f),
            strokeWidth = strokeWidth.dp.toPx()
        )
    }
}
