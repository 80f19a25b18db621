/*
 * Draws a text label with the theme's label font size and padding on a rounded, coloured
 * background. Text and background colours default to the theme colours.
 */
package app.compose.views

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import theme2.AppTypography
import theme2.Dimens
import theme2.LocalColors

@Composable
fun PillView(
    modifier: Modifier = Modifier,
    text: String = "",
    textColor: Color = LocalColors.current.textColor,
    backgroundColor: Color = LocalColors.current.backgroundColor,
    dimmed: Boolean = false
) {
    Text(
        text = text,
        modifier = modifier
            .background(
                backgroundColor.copy(
                    alpha = if (dimmed) 0.2f else 1f
                ),
                shape = RoundedCornerShape(40.dp)
            )
            .padding(
                horizontal = Dimens.paddingHorizontal,
                vertical = Dimens.paddingVertical
            ),
        color = textColor,
        fontSize = AppTypography.label
    )
}
