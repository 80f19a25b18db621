package app.components.actionrow

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.encore.theme.EncoreTheme

/**
 * @param count: The string representation of a number to display inside of this view.
 * @param textColor: An optional color state for the count text.  If not specified it will
 *                   be set to the current color scheme's inverseOnSurface color.
 * @param backgroundColor: An optional color state for the entire view's background.
 *                         If not specified it will be set to the current color scheme's
 *                         error color.
 */
@Composable
fun EncoreCountIcon(
    count: String,
    textColor: Color = EncoreTheme.colors.text.inverse,
    backgroundColor: Color = EncoreTheme.colors.surface.error
) {
    // Corner sizes are clamped to half the shorter side, so 70.dp gives fully rounded ends up to a
    // 140.dp tall badge. The background comes before the padding, so its colour fills the padded
    // area too.
    Box(
        modifier = Modifier
            .background(backgroundColor, shape = RoundedCornerShape(70.dp))
            .padding(
                horizontal = EncoreTheme.spacing.inset,
                vertical = EncoreTheme.spacing.gap
            ),
        contentAlignment = Alignment.Center
    ) {
        // The count is shown verbatim. Any capping or formatting of the number must happen before
        // it is passed in.
        Text(
            text = count,
            style = EncoreTheme.fontSize.label,
            fontWeight = FontWeight.SemiBold,
            color = textColor
        )
    }
}
