package buttons

import androidx.annotation.DrawableRes
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import app.compose.companyColor
import app.ui.buttons.actionButton
import theme2.LocalColors

/**
 * The form button of the goal screens: a filled button in the company colour, an outlined one
 * when secondary, a borderless one sized to its content when it is a text button, and a filled
 * one in the error colour when destructive. An icon, when given, stands before the text.
 */
@Composable
fun bambooButton(
    text: String,
    modifier: Modifier = Modifier,
    @DrawableRes iconRes: Int = -1,
    isSecondary: Boolean = false,
    isDestructive: Boolean = false,
    isTextButton: Boolean = false,
    enabled: Boolean = true,
    onClick: () -> Unit,
) {
    val colors = LocalColors.current
    val backgroundColor: Color = if (isDestructive) colors.getError() else companyColor()
    actionButton(
        text = text,
        iconRes = iconRes,
        backgroundColor = backgroundColor,
        textColor = colors.background,
        inverted = isSecondary || isTextButton,
        disabled = !enabled,
        wrapContent = isTextButton,
        modifier = modifier,
        onClickAction = onClick,
    )
}
