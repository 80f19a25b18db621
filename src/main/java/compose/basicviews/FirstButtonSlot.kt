/*
 * Draws a filled "Button 1" through renderButton in the theme content color; clicking it does
 * nothing.
 */
package compose.basicviews

import androidx.compose.runtime.Composable
import app.ui.buttons.renderButton
import theme2.LocalColors

object FirstButtonSlot {
    @Composable
    fun render() {
        renderButton(
            label = "Button 1",
            color = LocalColors.current.contentColor,
            filled = true,
            onClick = { },
        )
    }
}
