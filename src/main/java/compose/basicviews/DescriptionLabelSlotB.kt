/*
 * Same output as DescriptionLabelSlot: "Description Label" in LocalColors' current content color,
 * for the first footer's description.
 */
package compose.basicviews

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import theme2.LocalColors

object DescriptionLabelSlotB {
    @Composable
    fun render() {
        Text(
            text = "Description Label",
            color = LocalColors.current.contentColor,
        )
    }
}
