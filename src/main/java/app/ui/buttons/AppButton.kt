package app.ui.buttons

import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.foundation.layout.heightIn
import app.compose.companyColor

/**
 * A button in the company colour: filled, or outlined when secondary; a disabled one takes no taps;
 * a large one is taller (the footer buttons of the performance forms).
 */
@Composable
fun AppButton(
    modifier: Modifier = Modifier,
    text: String,
    isSecondary: Boolean = false,
    isDisabled: Boolean = false,
    isLarge: Boolean = false,
    onClick: () -> Unit,
) {
    val sized = if (isLarge) modifier.heightIn(min = 48.dp) else modifier
    if (isSecondary) {
        OutlinedButton(
            onClick = onClick,
            modifier = sized,
            enabled = !isDisabled,
            colors = ButtonDefaults.outlinedButtonColors(contentColor = companyColor()),
        ) { Text(text) }
    } else {
        Button(
            onClick = onClick,
            modifier = sized,
            enabled = !isDisabled,
            colors = ButtonDefaults.buttonColors(containerColor = companyColor()),
        ) { Text(text) }
    }
}
