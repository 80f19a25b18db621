/*
 * Draws the slider track across the full available width at the theme's track height. The active
 * part is painted in the given color and the rest in the theme's track background color.
 */
package com.syrero.bamboo.features.performance.goals.goalDetail

import androidx.compose.runtime.Composable
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SliderDefaults
import androidx.compose.material3.SliderState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import theme2.Dimens
import theme2.getLocalColors

private class ProgressSliderTrack(
    private val color: Color
) {
    @OptIn(ExperimentalMaterial3Api::class)
    @Composable
    fun drawProgressTrack(sliderState: SliderState) {
        // A thumbTrackGapSize of zero removes the Material 3 gap between thumb and track, so the
        // active segment runs right up to the custom circular thumb.
        SliderDefaults.Track(
            sliderState = sliderState,
            modifier = Modifier
                .fillMaxWidth()
                .height(Dimens.trackHeight()),
            colors = SliderDefaults.colors(
                activeTrackColor = color,
                inactiveTrackColor = getLocalColors().current.trackBackground(),
            ),
            thumbTrackGapSize = 0.dp
        )
    }
}
