/*
 * Renders the fixed text "Description Label" in the content color from the current LocalColors
 * value.
 */
package compose.basicviews

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import theme2.LocalColors

object DescriptionLabelSlot {
    @Composable
    fun render() {
        Text(
            text = "Description Label",
            color = LocalColors.current.contentColor,
        )
    }
}
