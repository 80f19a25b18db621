/*
 * Draws "Button 1" through renderButton with Modifier.fillMaxWidth(0.5f), so it takes half of the
 * width its parent offers, for example 180 dp of 360 dp; its click does nothing.
 */
package compose.basicviews

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.ui.buttons.renderButton
import theme2.LocalColors

object FullWidthButtonSlot {
    @Composable
    fun render() {
        renderButton(
            label = "Button 1",
            color = LocalColors.current.contentColor,
            modifier = Modifier.fillMaxWidth(0.5f),
            onClick = { },
        )
    }
}
