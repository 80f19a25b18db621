/*
 * Draws a horizontal progress bar with rounded stroke ends and no gap between the filled part and
 * the track. Its colours come from the theme by default.
 */
package app.compose.views

import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.unit.dp
import theme2.LocalColors

@Composable
fun ProgressBar(
    modifier: Modifier = Modifier,
    progress: Float = 0f,
    color: Color = LocalColors.current.progressIndicator,
    trackColor: Color = LocalColors.current.progressTrackColor
) {
    LinearProgressIndicator(
        progress = { progress },
        modifier = modifier,
        color = color,
        trackColor = trackColor,
        strokeCap = StrokeCap.Round,
        gapSize = 0.dp)
}
