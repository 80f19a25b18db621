/*
 * Draws "Button 1" through renderButton without a filled argument, leaving renderButton's default;
 * clicks are ignored.
 */
package compose.basicviews

import androidx.compose.runtime.Composable
import app.ui.buttons.renderButton
import theme2.LocalColors

object FirstButtonSlotC {
    @Composable
    fun render() {
        renderButton(
            label = "Button 1",
            color = LocalColors.current.contentColor,
            onClick = { },
        )
    }
}
