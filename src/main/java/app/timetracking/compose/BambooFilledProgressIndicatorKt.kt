/*
 * Draws a filled circular wedge whose size shows progress as a fraction. It starts at the top and
 * reports the same clamped value to accessibility services.
 */
package app.timetracking.compose

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.semantics.ProgressBarRangeInfo
import androidx.compose.ui.semantics.progressBarRangeInfo
import androidx.compose.ui.semantics.semantics
import sytanor.centerLayout

@Composable
fun BambooFilledProgressIndicator(
    progress: Float,
    color: Color
) {
    // Progress limited to the 0..1 range
    val coercedProgress = { progress.coerceIn(0F, 1F) }
    Canvas(
        modifier = Modifier
            .semantics(mergeDescendants = true) {
                // Accessibility gets the clamped value, so an input of 1.4 is reported as 1.0,
                // matching the drawn circle.
                progressBarRangeInfo = ProgressBarRangeInfo(coercedProgress(), 0F..1F)
            }
            .fillMaxSize()
            .centerLayout()
    ) {
        // Compose measures angles clockwise from 3 o'clock, so 270 is 12 o'clock. A progress of
        // 0.25 sweeps 90 degrees to 3 o'clock, and useCenter fills the wedge back to the centre.
        drawArc(
            color = color,
            startAngle = 270f,
            sweepAngle = 360 * coercedProgress(),
            useCenter = true
        )
    }
}
