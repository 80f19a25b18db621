/*
 * Draws a pill-shaped on/off toggle whose thumb slides between the two ends on a spring animation.
 * EncoreToggle looks up its dimensions from the ToggleSize and picks the track colour and shadow
 * from checked. It turns one animated float into two mirrored BiasAlignments. For CIRCLE, the
 * thumb is drawn by CircleToggleIndicator. For ASTERISK, a plain circle thumb and an asterisk icon
 * move in opposite directions.
 */
package encore.components

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.spring
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.BiasAlignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import encore.components.images.EncoreIcon
import app.encore.resources.R
import j5.dropShadow
import j5.innerShadow
import app.encore.theme.EncoreTheme
import app.encore.theme.ToggleIcon
import app.encore.theme.ToggleSize
import app.encore.theme.ToggleSizeValues
import app.encore.theme.getToggleSizeValues
import app.encore.theme.companyColorMedium

@Composable
private fun CircleToggleIndicator(
    checked: Boolean,
    sizes: ToggleSizeValues
) {
    // Padding comes before size, so the footprint is circleSize plus twice iconPadding. For
    // example, a circleSize of 20 with a padding of 2 takes 24 in total.
    Box(
        modifier = Modifier
            .padding(sizes.iconPadding)
            .size(sizes.circleSize),
        contentAlignment = Alignment.Center
    ) {
        // Circle of the icon
        Box(
            modifier = Modifier
                .size(sizes.circleSize)
                .innerShadow(CircleShape, EncoreTheme.shadow.small.inner, Color.Black)
                .clip(CircleShape)
                .background(EncoreTheme.colors.neutral.white)
                .fillMaxSize()
        ) {
            // Inner checked / unchecked indicator
            if (checked) {
                // RoundedCornerShape(50) means 50 percent corners, so the bar gets fully rounded
                // ends whatever lineWidth and lineHeight are.
                Box(
                    modifier = Modifier
                        .size(sizes.lineWidth, sizes.lineHeight)
                        .clip(RoundedCornerShape(50))
                        .background(companyColorMedium())
                        .align(Alignment.Center)
                )
            } else {
                // Only the border is painted, so the inside of the ring shows the white of the
                // enclosing circle.
                Box(
                    modifier = Modifier
                        .size(sizes.ringSize)
                        .border(sizes.ringStrokeWidth, EncoreTheme.colors.neutral.grey, CircleShape)
                        .align(Alignment.Center)
                )
            }
        }
    }
}

/**
 * The toggle is stateless: checked is only read. A click reports !checked to onCheckedChange, and
 * the toggle moves only once the caller recomposes with the new value.
 */
@Composable
fun EncoreToggle(
    modifier: Modifier = Modifier,
    checked: Boolean,
    onCheckedChange: (Boolean) -> Unit,
    enabled: Boolean = true,
    icon: ToggleIcon = ToggleIcon.ASTERISK,
    size: ToggleSize = ToggleSize.MEDIUM,
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() }
) {
    // Every dimension used below comes from this single lookup keyed by size.
    val sizes = getToggleSizeValues(size)
    
    val backgroundColor = if (checked) companyColorMedium()
    else EncoreTheme.colors.neutral.grey

    val shape = RoundedCornerShape(EncoreTheme.borderRadius.full)
    // When unchecked this is null, and the drop shadow on the track is applied only when it is
    // non-null. As a result, an unchecked toggle has no shadow.
    val thumbShadow = if (checked) EncoreTheme.shadow.small.default else null

    // -1 keeps the thumb at the start, 1 moves it to the end
    val alignment = animateFloatAsState(
        targetValue = if (checked) 1f else -1f,
        animationSpec = spring(dampingRatio = 0.75f, stiffness = 1500f),
        label = "animatedToggleAlignment"
    )

    // derivedStateOf re-reads alignment.value on each animation frame and yields a fresh
    // BiasAlignment. At a value of 0 the thumb is centred, and at 1 it sits at the end.
    val toggleOffset by remember { derivedStateOf { BiasAlignment(alignment.value, 0f) } }

    // Mirrors the thumb position so the icon sits on the opposite side
    val reverseToggleOffset by remember { derivedStateOf { BiasAlignment(-alignment.value, 0f) } }

    // clip comes first so the background and shadow follow the full-radius shape. indication is
    // null, so no press highlight is drawn, and clicks are ignored when enabled is false.
    Box(
        modifier = modifier
            .clip(shape)
            .size(sizes.toggleWidth, sizes.toggleHeight)
            .background(backgroundColor)
            .then(
                if (checked && thumbShadow != null) Modifier.dropShadow(shape = shape, shadowTheme = thumbShadow)
                else Modifier
            )
            .clickable(
                interactionSource = interactionSource,
                indication = null,
                enabled = enabled,
                onClick = { onCheckedChange(!checked) }
            )
    ) {
        when (icon) {
            ToggleIcon.CIRCLE -> {
                // This wrapper carries the animated alignment; CircleToggleIndicator itself is not
                // aligned.
                Box(
                    modifier = Modifier.align(toggleOffset),
                    contentAlignment = Alignment.Center
                ) {
                    CircleToggleIndicator(checked, sizes)
                }
            }
            ToggleIcon.ASTERISK -> {
                // Padding is applied before clip and background, so the surface-coloured thumb is
                // inset by iconPadding from the track edge.
                Box(
                    modifier = Modifier
                        .padding(sizes.iconPadding)
                        .clip(CircleShape)
                        .background(EncoreTheme.colors.surface.base)
                        .size(sizes.circleSize)
                        .align(toggleOffset)
                )
                // The asterisk uses the mirrored alignment. When checked, at value 1, it sits at
                // the start; when unchecked, at -1, it sits at the end. It is always opposite the
                // thumb and drawn in the same surface colour.
                EncoreIcon(
                    modifier = Modifier
                        .padding(sizes.asteriskPadding)
                        .size(sizes.asteriskSize)
                        .align(reverseToggleOffset),
                    iconRes = R.drawable.ic_asterisk,
                    contentDescription = null,
                    color = EncoreTheme.colors.surface.base
                )
            }
        }
    }
}
