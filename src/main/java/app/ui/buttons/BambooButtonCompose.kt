package app.ui.buttons

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import app.compose.companyColor
import theme2.LocalColors

/**
 * The standard button of the compose screens: text on backgroundColor (the company colour unless
 * given), drawn outlined when secondary; a button that is not enabled ignores taps, and a loading
 * one shows its spinner in place of the text.
 */
@Composable
fun bambooButton(
    text: String,
    modifier: Modifier = Modifier,
    textColor: Color = LocalColors.current.background,
    backgroundColor: Color = companyColor(),
    isSecondary: Boolean = false,
    enabled: Boolean = true,
    isLoading: Boolean = false,
    onClick: () -> Unit,
) {
    actionButton(
        text = text,
        backgroundColor = backgroundColor,
        textColor = textColor,
        inverted = isSecondary,
        disabled = !enabled,
        loading = isLoading,
        modifier = modifier,
        onClickAction = onClick,
    )
}
