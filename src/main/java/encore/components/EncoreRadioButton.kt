/*
 * Draws a 32 dp circular radio button. Its fill animates over 100 ms between the control color and
 * the strong company color as the selection changes. When unselected it also gets an inner shadow
 * and a border. When selected it shows a small centered indicator dot. Clicks call onClick without
 * any press indication.
 */
package encore.components

import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.encore.theme.EncoreTheme
import app.encore.theme.companyColorStrong
import j5.innerShadow

@Composable
fun EncoreRadioButton(
    selected: Boolean,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
) {
    val colors = EncoreTheme.colors.background
    val colorsBorder = EncoreTheme.colors.border
    var background = companyColorStrong()
    // The target is recomputed only when selected changes. The animation then tweens from the
    // current color to that target.
    var animatedBackground = animateColorAsState(
        targetValue = remember(selected) { if (!selected) colors.control else background },
        animationSpec = tween(durationMillis = 100),
        label = "background",
    )
    
    var radioButton = modifier.size(32.dp)
    
    // Shadow and border are added only when unselected, and before the background, so the selected
    // state is a plain filled circle.
    if (!selected) {
        radioButton = radioButton
            .innerShadow(
                shape = CircleShape,
                shadowTheme = EncoreTheme.shadow.inner,
                color = colors.controlShadow,
            )
            .border(
                width = EncoreTheme.border.standard,
                color = colorsBorder.control,
                shape = CircleShape,
            )
    }
    
    Box(
        modifier = radioButton
            .background(animatedBackground.value, CircleShape)
            .clickable(
                interactionSource = interactionSource,
                indication = null,
                onClick = onClick,
            ),
        contentAlignment = Alignment.Center,
    ) {
        if (selected) {
            Box(
                modifier = Modifier
                    .size(10.dp)
                    .background(colors.controlIndicator, CircleShape),
            )
        }
    }
}
