package app.ui.buttons

import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight
import app.compose.companyColor
import theme2.AppTypography
import theme2.LocalColors

/**
 * A text-only action of a sheet or dialog (Cancel, OK): company coloured, bold while selected,
 * greyed and inert while disabled.
 */
@Composable
fun ActionButtonText(
    text: String,
    isSelected: Boolean = false,
    isEnabled: Boolean = true,
    onClick: () -> Unit,
) {
    TextButton(onClick = onClick, enabled = isEnabled) {
        Text(
            text = text,
            color = if (isEnabled) companyColor() else LocalColors.current.disabledText,
            fontSize = AppTypography.buttonFontSize,
            fontWeight = if (isSelected) FontWeight.Bold else FontWeight.Normal,
        )
    }
}
