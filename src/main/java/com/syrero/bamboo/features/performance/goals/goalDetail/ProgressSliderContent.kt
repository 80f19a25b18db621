/*
 * Draws a goal-progress slider thumb together with a tooltip label that shows the percentage. The
 * thumb is a shadowed 50dp circle whose fill and inner content depend on the isDragging state,
 * which the caller owns and toggles. The percentage shown in both places is the progress value
 * passed in at construction, so new text needs a new instance. Reading isDragging.value during
 * composition makes the thumb recompose whenever that state changes.
 */
package com.syrero.bamboo.features.performance.goals.goalDetail

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Label
import androidx.compose.material3.PlainTooltip
import androidx.compose.material3.SliderState
import androidx.compose.material3.Text
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.compose.companyColor
import app.compose.images.IconSize
import app.compose.images.SizedImage
import com.syrero.bamboo.R
import theme2.Dimens
import theme2.getLocalColors

/**
 * interactionSource decides when the tooltip appears, color fills the idle thumb and the tooltip
 * background, and isDragging switches the thumb between its idle and dragging looks.
 */
private class ProgressSliderContent(
    private val interactionSource: MutableInteractionSource,
    private val color: Color,
    private val progress: Int,
    private val isDragging: MutableState<Boolean>,
) {
    /**
     * SliderState, Label and PlainTooltip are experimental Material 3 APIs, hence the opt-in.
     */
    @OptIn(ExperimentalMaterial3Api::class)
    @Composable
    fun drawProgressSlider(sliderState: SliderState) {
        // With isPersistent false, the tooltip is shown only while the interaction source reports
        // an active interaction, such as a press or drag, and it hides once that ends.
        Label(
            label = {
                PlainTooltip(
                    modifier = Modifier
                        .padding(Dimens.Defaults.labelPadding())
                        .wrapContentWidth(),
                    contentColor = getLocalColors().current.onAccent(),
                    containerColor = color,
                ) {
                    // The label is the raw integer followed by a percent sign, so progress 40
                    // gives "40%".
                    Text(
                        text = "$progress%"
                    )
                }
            },
            modifier = Modifier,
            interactionSource = interactionSource,
            isPersistent = false,
            content = {
                val dragging = isDragging.value

                Box(
                    modifier = Modifier
                        .size(50.dp)
                        .shadow(8.dp, CircleShape)
                        .border(
                            color = getLocalColors().current.onAccent(),
                            width = 2.dp,
                            shape = CircleShape
                        )
                        .background(
                            shape = CircleShape,
                            color = if (dragging) companyColor() else color
                        ),
                    contentAlignment = Alignment.Center
                ) {
                    // While dragging, the percentage is shown in the label above the thumb instead
                    if (progress == 100) {
                        // Completion takes priority over dragging, so the check icon stays visible
                        // whenever progress is 100, even mid-drag, and the thumb never goes blank
                        // at that value.
                        SizedImage(
                            imageRes = R.drawable.baseline_done_24,
                            size = IconSize.SMALL
                        )
                    } else if (!dragging) {
                        // This branch is reached only when progress is not 100 and no drag is
                        // active, so progress 40 while idle shows a bold "40%". The same value
                        // during a drag leaves the circle empty.
                        Text(
                            text = "$progress%",
                            modifier = Modifier,
                            color = getLocalColors().current.onAccent(),
                            fontWeight = FontWeight.Bold,
                            textAlign = TextAlign.Center
                        )
                    }
                }
            }
        )
    }
}
