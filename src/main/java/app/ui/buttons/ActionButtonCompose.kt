/*
 * Draws a rounded Material 3 button whose colors and border come from a fixed order of style
 * flags, with an optional icon, caller content and optional text in one row. actionButton first
 * works out the content color, container color and border width. It passes that content color to
 * buttonContent so the icon tint and the text match the chosen style. The button stops taking
 * clicks while disabled or loading.
 */
package app.ui.buttons

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import app.compose.images.ImageDimension
import app.compose.images.SizedImage
import app.compose.companyColor
import app.compose.style.primaryColor
import theme2.AppTypography
import theme2.Dimens
import theme2.LocalColors

@Composable
fun actionButton(
    text: String? = null,
    iconRes: Int = -1,
    backgroundColor: Color = primaryColor(),
    textColor: Color = LocalColors.current.background,
    inverted: Boolean = false,
    disabled: Boolean = false,
    loading: Boolean = false,
    bordered: Boolean = false,
    wrapContent: Boolean = false,
    fontSize: TextUnit = AppTypography.buttonFontSize,
    fontWeight: FontWeight = FontWeight.Bold,
    tintIcon: Boolean = true,
    contentPadding: PaddingValues = ButtonDefaults.ContentPadding,
    modifier: Modifier = Modifier,
    content: @Composable () -> Unit = {},
    onClickAction: () -> Unit
) {
    // The when checks disabled, then loading, then bordered, then inverted, so the first true flag
    // wins; for example disabled=true with bordered=true gives disabledText on background with a
    // 1.dp border, and loading is ignored.
    var contentColor = textColor
    var borderWidth = 0.dp
    val containerColor: Color
    when {
        disabled -> {
            contentColor = LocalColors.current.disabledText
            containerColor = LocalColors.current.background
            borderWidth = 1.dp
        }
        loading -> {
            contentColor = LocalColors.current.disabledText
            containerColor = LocalColors.current.disabledBackground
        }
        // Bordered uses textColor, not backgroundColor, as the container and takes its content
        // color from borderedText.
        bordered -> {
            contentColor = LocalColors.current.borderedText
            borderWidth = 1.dp
            containerColor = textColor
        }
        !inverted -> {
            containerColor = backgroundColor
        }
        else -> {
            // Inverted style swaps the two colors and outlines the button
            contentColor = backgroundColor
            borderWidth = 1.dp
            containerColor = textColor
        }
    }

    // Only the outlined styles get a border, drawn in the content color
    val border = if (borderWidth == 1.dp) BorderStroke(borderWidth, contentColor) else null

    // The caller's modifier comes first, then fillMaxWidth unless wrapContent, then, while
    // loading, a companyColor background with the same corner radius. The disabled colors repeat
    // the resolved ones, so a disabled or loading button keeps the style chosen above instead of
    // the default disabled palette.
    Button(
        onClick = { onClickAction() },
        modifier = modifier.then(
            if (!wrapContent) Modifier.fillMaxWidth() else Modifier
        ).then(
            if (loading) Modifier.background(companyColor(), RoundedCornerShape(Dimens.cornerRadius)) else Modifier
        ),
        enabled = !disabled && !loading,
        shape = RoundedCornerShape(Dimens.cornerRadius),
        colors = ButtonDefaults.buttonColors(
            containerColor = containerColor,
            contentColor = contentColor,
            disabledContainerColor = containerColor,
            disabledContentColor = contentColor
        ),
        border = border,
        contentPadding = contentPadding
    ) {
        // contentColor is passed instead of textColor so the icon tint and text follow the
        // resolved style; an inverted button, for example, shows its text in backgroundColor.
        buttonContent(
            iconRes = iconRes,
            tintIcon = tintIcon,
            text = text,
            fontSize = fontSize,
            fontWeight = fontWeight,
            textColor = contentColor,
            content = content
        )
    }
}

/**
 * Lays out the icon, then the caller's content, then the text, all centred vertically with
 * buttonItemSpacing between whatever children are drawn.
 */
@Composable
private fun buttonContent(
    iconRes: Int = -1,
    tintIcon: Boolean,
    text: String? = null,
    fontSize: TextUnit,
    fontWeight: FontWeight,
    textColor: Color,
    content: @Composable () -> Unit
) {
    Row(
        modifier = Modifier.padding(
            vertical = Dimens.buttonVerticalPadding
        ),
        horizontalArrangement = Arrangement.spacedBy(Dimens.buttonItemSpacing),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // -1, which is also actionButton's default, means no icon. With tintIcon false the image
        // keeps its own colors.
        if (iconRes != -1) {
            SizedImage(
                imageRes = iconRes,
                dimension = ImageDimension.BUTTON,
                colorFilter = if (tintIcon) ColorFilter.tint(textColor) else null
            )
        }
        content()
        // Null text adds no Text at all, and text that does not fit ends in an ellipsis.
        if (text != null) {
            Text(
                text = text,
                color = textColor,
                fontSize = fontSize,
                fontWeight = fontWeight,
                overflow = TextOverflow.Ellipsis
            )
        }
    }
}
