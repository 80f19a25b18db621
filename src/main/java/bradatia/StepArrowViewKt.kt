/*
 * Draws the step arrow icon at MEDIUM_20 size inside a fixed 48 dp wide slot, so the arrow takes
 * the same width wherever it is placed.
 */
package bradatia

import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.encore.theme.IconSize
import app.inbox2.ScaffoldColors
import encore.components.images.iconContent

@Composable
fun showStepArrowView() {
    iconContent(
        iconResId = ScaffoldColors.stepArrow,
        iconSize = IconSize.MEDIUM_20,
        modifier = Modifier.width(48.dp)
    )
}
