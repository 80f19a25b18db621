/*
 * Draws a clickable row: a column that takes weight 1 holds the headline, and an optional trailing
 * composable follows it at the row's end. A Styled headline draws its title in its own colour or,
 * when that is null, in the theme's label colour. An optional subtitle follows in the label colour
 * at 70% alpha.
 */
package rows.compose

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import listcontent.ListItemAccessory
import listcontent.ListItemText
import theme2.LocalColors

/**
 * A row of [headlineContent] with [trailingContent] at its end; a tap calls [onClick] while
 * [enabled].
 */
@Composable
fun ListItem(
    headlineContent: ListItemText,
    modifier: Modifier = Modifier,
    trailingContent: ListItemAccessory? = null,
    enabled: Boolean = true,
    onClick: () -> Unit = {},
) {
    // clickable is always attached. With enabled false, taps do nothing, and the default onClick
    // is an empty lambda.
    Row(
        modifier = modifier.clickable(enabled = enabled, onClick = onClick),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Column(modifier = Modifier.weight(1f)) {
            when (headlineContent) {
                is ListItemText.Styled -> {
                    Text(headlineContent.title, color = headlineContent.color ?: LocalColors.current.label)
                    headlineContent.subtitle?.let { Text(it, color = LocalColors.current.label.copy(alpha = 0.7f)) }
                }
            }
        }
        // A null trailing adds nothing, so the headline column fills the whole row.
        when (trailingContent) {
            is ListItemAccessory.Custom -> trailingContent.content()
            null -> {}
        }
    }
}
