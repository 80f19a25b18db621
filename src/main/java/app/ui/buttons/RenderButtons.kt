package app.ui.buttons

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.TextUnit
import app.compose.companyColor
import theme2.AppTypography
import theme2.LocalColors

/**
 * The app's standard button in the company colour (or color). A secondary button is drawn
 * inverted (outlined); showOnlyLeadingDrawable drops the text; a circle button has fully rounded
 * ends; fullWidth fills the available width, otherwise the button wraps its content.
 */
@Composable
fun renderBambooButton(
    text: String,
    modifier: Modifier = Modifier,
    color: Color = companyColor(),
    iconRes: Int = -1,
    tintIcon: Boolean = true,
    showOnlyLeadingDrawable: Boolean = false,
    isSecondary: Boolean = false,
    isDisabled: Boolean = false,
    loading: Boolean = false,
    isCircle: Boolean = false,
    fullWidth: Boolean = false,
    textColor: Color? = null,
    dangerous: Boolean = false,
    iconContent: (@Composable () -> Unit)? = null,
    onClick: () -> Unit,
) {
    // A dangerous (destructive) button is drawn in the theme's danger colour; iconContent is drawn
    // after the label, for an animated icon.
    actionButton(
        text = if (showOnlyLeadingDrawable && iconRes != -1) null else text,
        iconRes = iconRes,
        backgroundColor = if (dangerous) LocalColors.current.dangerColor else color,
        textColor = textColor ?: LocalColors.current.background,
        inverted = isSecondary,
        disabled = isDisabled,
        loading = loading,
        wrapContent = !fullWidth,
        tintIcon = tintIcon,
        modifier = if (isCircle) modifier.clip(RoundedCornerShape(percent = 50)) else modifier,
        content = iconContent ?: {},
        onClickAction = onClick,
    )
}

/**
 * A plain button in color: filled, or outlined when filled is false. A disabled button ignores
 * clicks; singleLine keeps the label on one line, cut with an ellipsis.
 */
@Composable
fun renderButton(
    label: String,
    modifier: Modifier = Modifier,
    color: Color = companyColor(),
    filled: Boolean = true,
    enabled: Boolean = true,
    singleLine: Boolean = false,
    fontSize: TextUnit = AppTypography.buttonFontSize,
    onClick: () -> Unit,
) {
    actionButton(
        backgroundColor = color,
        inverted = !filled,
        disabled = !enabled,
        wrapContent = true,
        modifier = modifier,
        content = {
            Text(
                text = label,
                fontSize = fontSize,
                fontWeight = FontWeight.Bold,
                maxLines = if (singleLine) 1 else Int.MAX_VALUE,
                overflow = TextOverflow.Ellipsis,
            )
        },
        onClickAction = onClick,
    )
}
