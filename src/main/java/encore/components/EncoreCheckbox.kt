/*
 * Draws a square checkbox with rounded corners whose fill, border colour and border width depend
 * on checked and enabled, with animated changes. The caller owns the checked state. A click calls
 * onCheckChange with the opposite value and expects the caller to pass the new state back in. The
 * checkmark icon is composed only while checked is true, and it is tinted with the same colour
 * chosen for the border.
 */
package encore.components

import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.animateDpAsState
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.spring
import androidx.compose.animation.core.tween
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.selection.toggleable
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.scale
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.unit.dp
import app.encore.theme.EncoreTheme
import app.encore.theme.IconSize
import app.encore.theme.companyColorMedium
import encore.components.images.EncoreIcon
import encore.icons.IconIds

@Composable
fun EncoreCheckbox(
    checked: Boolean,
    enabled: Boolean = true,
    backgroundColor: Color = companyColorMedium(),
    onCheckChange: (Boolean) -> Unit
) {
    // Disabled takes priority over checked. A disabled checked box therefore gets the disabled
    // border, and its checkmark gets the same colour.
    val borderColor = when {
        !enabled -> EncoreTheme.colors.border.disabled
        checked -> backgroundColor
        else -> EncoreTheme.colors.border.primary
    }

    // An enabled unchecked box targets Color.Unspecified for its fill. Changes between states fade
    // linearly over 200 ms.
    val animatedBackgroundColor by animateColorAsState(
        targetValue = when {
            !enabled -> EncoreTheme.colors.surface.disabled
            checked -> backgroundColor
            else -> Color.Unspecified
        },
        animationSpec = tween(durationMillis = 200, easing = LinearEasing),
        label = "Background Color Animation"
    )

    val size = EncoreTheme.spacing.large

    val cornerRadius = EncoreTheme.borderRadius.small

    val scale by animateFloatAsState(
        targetValue = 1f,
        animationSpec = spring(
            dampingRatio = 0.5f,
            stiffness = 200f,
        ),
        label = "Scale Animation"
    )

    // The border shrinks from 2.5 dp to 0 dp as the box becomes checked, so a checked box shows
    // only its fill.
    val borderWidth by animateDpAsState(
        targetValue = if (checked) 0.dp else 2.5.dp,
        animationSpec = tween(durationMillis = 200),
        label = "Border Width Animation"
    )

    // clip comes before background, so the fill follows the rounded corners. The border is drawn
    // after the fill.
    Box(
        modifier = Modifier
            .size(size)
            .scale(scale)
            .clip(RoundedCornerShape(cornerRadius))
            .background(color = animatedBackgroundColor)
            .border(BorderStroke(borderWidth, borderColor))
            .toggleable(
                value = checked,
                interactionSource = remember { MutableInteractionSource() },
                indication = ripple(),
                enabled = enabled,
                role = Role.Checkbox,
                onValueChange = { onCheckChange(!checked) }
            ),
        contentAlignment = Alignment.Center
    ) {
        // When checked turns false, the checkmark leaves the composition at once and is not
        // animated out.
        if (checked) {
            val checkmarkScale by animateFloatAsState(
                targetValue = 1f,
                animationSpec = spring(
                    dampingRatio = 0.5f,
                    stiffness = 200f,
                ),
                label = "Checkmark Scale Animation"
            )

            // The checkmark colour comes from borderColor, so it follows the same disabled-first
            // rule.
            EncoreIcon(
                modifier = Modifier
                    .scale(checkmarkScale),
                iconRes = IconIds.checkmark,
                contentDescription = null,
                size = IconSize.BIG_30,
                color = borderColor,
                filled = true
            )
        }
    }
}
