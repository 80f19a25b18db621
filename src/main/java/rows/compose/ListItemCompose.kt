/*
 * Lays out a Compose list row from the RowLeading and RowContent models: a full-width column holds
 * one horizontally padded row and, below it, an optional divider. The when over leading decides
 * what, if anything, comes before the content. The when over content draws either one text or two
 * stacked texts, and both forms take weight 1 so they fill the width the leading part leaves. No
 * click handling is applied here, and the caller's modifier goes on the outer column.
 */
package rows.compose

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import rowmodels.RowContent
import rowmodels.RowLeading
import theme2.Dimens
import ui.row.LeftConfig
import ui.row.MiddleConfig
import ui.row.RightConfig

/**
 * A list row built from a leading part and a content part: the leading composable, a gap, then the
 * content filling the rest of the row, with an optional divider below.
 */
@Composable
fun ListItem(
    modifier: Modifier = Modifier,
    showDivider: Boolean = true,
    leading: RowLeading? = null,
    content: RowContent,
) {
    Column(modifier.fillMaxWidth()) {
        Row(
            modifier = Modifier.fillMaxWidth().padding(horizontal = Dimens.spacingMedium),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // A null leading adds neither a composable nor the spacer, so the content starts right
            // at the horizontal padding.
            when (leading) {
                is RowLeading.Custom -> {
                    leading.content()
                    Spacer(Modifier.width(Dimens.spacingMedium))
                }
                null -> {}
            }
            // Color.Unspecified makes Text fall back to its style's colour, so
            // RowContent.Text("Name") draws in the style colour and RowContent.Text("Name",
            // Color.Red) draws in red.
            when (content) {
                is RowContent.Text -> Text(
                    text = content.text,
                    color = content.textColor ?: Color.Unspecified,
                    modifier = Modifier.weight(1f),
                )
                is RowContent.TwoLine -> Column(Modifier.weight(1f)) {
                    Text(text = content.primary)
                    Text(text = content.secondary)
                }
            }
        }
        // The top padding keeps a small gap between the row's content and the line.
        if (showDivider) {
            HorizontalDivider(Modifier.padding(top = Dimens.spacingSmall))
        }
    }
}
