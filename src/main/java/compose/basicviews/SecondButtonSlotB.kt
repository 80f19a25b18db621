/*
 * Draws "Button 2" through renderButton with enabled = true and LocalColors' content color; it is
 * the third footer's secondary button.
 */
package compose.basicviews

import androidx.compose.runtime.Composable
import app.ui.buttons.renderButton
import theme2.LocalColors

object SecondButtonSlotB {
    @Composable
    fun render() {
        renderButton(
            label = "Button 2",
            color = LocalColors.current.contentColor,
            enabled = true,
            onClick = { },
        )
    }
}
