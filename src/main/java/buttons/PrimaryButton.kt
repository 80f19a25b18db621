/*
 * Draws the standard full-width primary action button, filled with the company colour from
 * CompanyController and labelled in white.
 */
package buttons

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import com.syrero.bamboodata.controllers.CompanyController

/** A full-width filled button in the company colour; with [isDisabled] it can't be pressed. */
@Composable
fun PrimaryButton(
    text: String,
    modifier: Modifier = Modifier,
    isDisabled: Boolean = false,
    onClick: () -> Unit,
) {
    // Only the enabled colours are overridden here. So while isDisabled is true, Material 3 uses
    // its own disabled colours and does not call onClick.
    Button(
        onClick = onClick,
        enabled = !isDisabled,
        modifier = modifier.fillMaxWidth(),
        colors = ButtonDefaults.buttonColors(containerColor = Color(CompanyController.companyColor), contentColor = Color.White),
    ) { Text(text) }
}
