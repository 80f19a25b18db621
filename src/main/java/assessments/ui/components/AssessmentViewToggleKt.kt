/*
 * Draws a two-position Self/Manager switch: a rounded track, a sliding indicator sized from the
 * track's measured width, and two equal-width labels on top. The role argument sets an animation
 * target of 0 for Self and 1 for anything else. The animated fraction moves the indicator
 * sideways. Tapping reports the opposite role through the callback. The switch stores no role
 * itself, so nothing moves until the caller passes the new role back in. The indicator appears
 * only after a layout pass has recorded the track size.
 */
package assessments.ui.components

import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import j5.dropShadow
import app.encore.theme.EncoreTheme

/**
 * Assessment view toggle component for Self and Manager assessments.
 *
 * Role only controls the visual state of the toggle (selected label and indicator position).
 * When clicked, the toggle calls [onSelectedChange] with the opposite role.
 *
 * @param role whose assessment is being viewed: [AssessorRole.Self] or [AssessorRole.Manager].
 *   Controls which label is visually selected and where the indicator is positioned.
 * @param selected whether the toggle is active (enabled) or not.
 * @param onSelectedChange callback when the toggle state changes (called with the new role).
 */
@Composable
fun AssessmentViewToggle(
    modifier: Modifier = Modifier,
    role: AssessorRole? = AssessorRole.Self,
    selected: Boolean = true,
    onSelectedChange: (AssessorRole) -> Unit,
) {
    // Remembered so it survives recomposition; it is passed to clickable with a null indication,
    // so taps draw no ripple.
    val interactionSource = remember { MutableInteractionSource() }
    // Used to convert between pixels and dp when sizing the indicator from the measured track
    // width.
    val density = LocalDensity.current
    val elementShape = RoundedCornerShape(EncoreTheme.borderRadius.medium)
    val indicatorShape = RoundedCornerShape(EncoreTheme.borderRadius.large)

    // Element layout size captured via onGloballyPositioned — needed to size and position the indicator
    var elementSize by remember { mutableStateOf(IntSize.Zero) }
    // Horizontal inset in dp on each side, used by both the indicator and the label row; the two
    // sides together make up the 8dp taken off the track width below.
    val paddingH = 4f

    // Moves linearly over 300ms between 0 and 1. A null role targets 1, the same as Manager.
    val animFraction by animateFloatAsState(
        targetValue = if (role == AssessorRole.Self) 0f else 1f,
        animationSpec = tween(durationMillis = 300, easing = LinearEasing),
        label = "assessment_toggle_anim"
    )

    // The click handler is disabled when selected is false. Each layout pass writes the track size
    // into elementSize, and that state drives the indicator's width.
    Box(
        modifier = modifier
            .fillMaxWidth()
            .height(EncoreTheme.spacing.large)
            .clip(elementShape)
            .background(
                color = EncoreTheme.colors.background.secondary
            )
            .border(
                width = EncoreTheme.border.standard,
                color = EncoreTheme.colors.border.default,
                shape = elementShape
            )
            .clickable(
                interactionSource = interactionSource,
                indication = null,
                enabled = selected,
                onClick = {
                    val newRole = if (role == AssessorRole.Self) {
                        AssessorRole.Manager
                    } else {
                        AssessorRole.Self
                    }
                    onSelectedChange(newRole)
                }
            )
            .onGloballyPositioned { coordinates ->
                elementSize = coordinates.size
            }
    ) {
        // Width left once 8dp of horizontal padding is taken off the element
        val indicatorWidth =
            (elementSize.width - with(density) { 8.dp.toPx() }.toInt()).coerceAtLeast(0)

        // On the first composition elementSize is still zero, so this check skips the indicator
        // until the track has been measured.
        if (indicatorWidth > 0) {
            // Example: a 328px track at density 2 loses 16px, giving indicatorWidth 312, halfWidth
            // 156 and travel 156. With an odd width of 313, halfWidth is 156 and travel is 157.
            val halfWidth = indicatorWidth / 2
            // Distance the indicator moves between the Self and Manager positions
            val travel = indicatorWidth - halfWidth

            // The padding comes before the offset, so the indicator starts 4dp in from the left
            // edge. The width converts halfWidth back to dp so the indicator covers one label
            // slot.
            Box(
                modifier = Modifier
                    .padding(horizontal = paddingH.dp, vertical = EncoreTheme.spacing.small)
                    .offset {
                        // The animated fraction is read inside this lambda, at placement time.
                        // With travel 156 and fraction 0.5 the shift is 78px; toInt truncates any
                        // fractional pixel.
                        IntOffset((animFraction * travel).toInt(), 0)
                    }
                    .width(with(density) { halfWidth.toDp() })
                    .fillMaxHeight()
                    .clip(indicatorShape)
                    .dropShadow(
                        shape = indicatorShape,
                        color = Color.Black,
                        shadowTheme = EncoreTheme.shadow.standard
                    )
                    .background(
                        color = EncoreTheme.colors.background.primary
                    ),
            )
        }

        // Uses the same horizontal inset as the indicator, so the two weight-1 labels each take
        // half of the inner width and line up with the indicator's two rest positions.
        Row(
            modifier = Modifier.fillMaxHeight().padding(horizontal = paddingH.dp),
            horizontalArrangement = Arrangement.spacedBy(0.dp),
        ) {
            // Highlighted only when role is exactly Self.
            ToggleLabel(
                text = "Self",
                selected = role == AssessorRole.Self,
                modifier = Modifier.weight(1f),
            )
            // Highlighted for Manager and also for a null role, which matches the animation
            // target.
            ToggleLabel(
                text = "Manager",
                selected = role != AssessorRole.Self,
                modifier = Modifier.weight(1f),
            )
        }
    }
}

/**
 * Centres one label inside its weighted slot. A selected label is bold with primary text colour;
 * an unselected one is normal weight with secondary colour.
 */
@Composable
private fun ToggleLabel(
    text: String,
    selected: Boolean,
    modifier: Modifier = Modifier,
) {
    Box(
        modifier = modifier
            .fillMaxWidth()
            .fillMaxHeight()
            .onGloballyPositioned { _ -> },
        contentAlignment = Alignment.Center
    ) {
        val textColor = if (selected) {
            EncoreTheme.colors.text.primary
        } else {
            EncoreTheme.colors.text.secondary
        }
        // Padding around the text sets its tap-free spacing inside the slot; the text is centred
        // both by the Box alignment and by TextAlign.
        Text(
            text = text,
            modifier = Modifier.padding(
                horizontal = EncoreTheme.spacing.medium,
                vertical = 6.5.dp,
            ),
            color = textColor,
            textAlign = TextAlign.Center,
            style = EncoreTheme.typography.body.copy(
                fontWeight = if (selected) FontWeight.Bold else FontWeight.Normal,
            )
        )
    }
}
