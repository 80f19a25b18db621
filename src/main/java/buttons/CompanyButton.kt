/*
 * Provides appButton, a button in the company colour that switches between a Material 3 TextButton
 * and a filled Button. Both variants share one label, one padding and one modifier. The colour
 * defaults to companyColor(), but any colour can be passed in.
 */
package buttons

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import app.compose.companyColor

/**
 * A button in the company colour: filled, or just its label when isTextOnly. A compact button
 * drops the minimum touch height, so it fits inside a text row.
 */
@Composable
fun appButton(
    text: String,
    modifier: Modifier = Modifier,
    isTextOnly: Boolean = false,
    isCompact: Boolean = false,
    fontSize: TextUnit = TextUnit.Unspecified,
    fontWeight: FontWeight? = null,
    padding: PaddingValues = ButtonDefaults.ContentPadding,
    color: Color = companyColor(),
    onClick: () -> Unit,
) {
    // A compact button only adds a 1 dp default minimum size to the caller's modifier; otherwise
    // the modifier is passed through unchanged.
    val sized = if (isCompact) modifier.defaultMinSize(minWidth = 1.dp, minHeight = 1.dp) else modifier
    // An Unspecified fontSize and a null fontWeight let Text fall back to the button's own text
    // style.
    val label = @Composable { Text(text = text, fontSize = fontSize, fontWeight = fontWeight) }
    // The text-only variant has no fill and draws the label in color. The filled variant puts
    // color behind white text.
    if (isTextOnly) {
        TextButton(
            onClick = onClick,
            modifier = sized,
            contentPadding = padding,
            colors = ButtonDefaults.textButtonColors(contentColor = color),
        ) { label() }
    } else {
        Button(
            onClick = onClick,
            modifier = sized,
            contentPadding = padding,
            colors = ButtonDefaults.buttonColors(containerColor = color, contentColor = Color.White),
        ) { label() }
    }
}
