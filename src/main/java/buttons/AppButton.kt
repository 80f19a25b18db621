/*
 * Draws the app's main full-width button in the company colour from CompanyController. Its
 * content, an optional icon and then the text, is built once. isOutlined picks which Material 3
 * button wraps that content.
 */
package buttons

import androidx.annotation.DrawableRes
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.syrero.bamboodata.controllers.CompanyController

/**
 * A full-width button in the company colour, filled or outlined, with an optional leading icon.
 */
@Composable
fun AppButton(
    text: String,
    modifier: Modifier = Modifier,
    @DrawableRes icon: Int? = null,
    isOutlined: Boolean = false,
    onClick: () -> Unit,
) {
    // The company colour is read on every composition and wrapped into a Compose Color.
    val brand = Color(CompanyController.companyColor)
    val content: @Composable () -> Unit = {
        icon?.let {
            // The icon is drawn at 18 dp.
            Icon(painterResource(it), contentDescription = null, modifier = Modifier.size(18.dp))
            // This 8 dp gap separates the icon from the text. With a null icon, neither the icon
            // nor the gap is drawn, so the text stands alone.
            Spacer(Modifier.width(8.dp))
        }
        Text(text)
    }
    // The outlined variant has no fill, a 1 dp border in the brand colour and brand-coloured text.
    // The filled variant puts the brand colour behind white text.
    if (isOutlined) {
        OutlinedButton(
            onClick = onClick,
            modifier = modifier.fillMaxWidth(),
            border = BorderStroke(1.dp, brand),
            colors = ButtonDefaults.outlinedButtonColors(contentColor = brand),
        ) { content() }
    } else {
        Button(
            onClick = onClick,
            modifier = modifier.fillMaxWidth(),
            colors = ButtonDefaults.buttonColors(containerColor = brand, contentColor = Color.White),
        ) { content() }
    }
}
