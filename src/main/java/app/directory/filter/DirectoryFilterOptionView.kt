/*
 * Renders one directory filter as a tappable row whose label shows the filter's text and count,
 * coloured strong when selected. The row click and the radio both pass the same filter to
 * onSelected, so the selection state is held by the caller.
 */
package app.directory.filter

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.components.actionrow.ActionRowConfig2
import app.components.actionrow.MiddleActionRowConfig
import app.components.actionrow.EncoreActionRow
import app.encore.theme.EncoreTheme
import app.encore.theme.companyColorStrong
import com.syrero.android.models.directory.DirectoryFilter

@Composable
fun DirectoryFilterOptionView(
    modifier: Modifier,
    directoryFilter: DirectoryFilter,
    selected: Boolean,
    onSelected: (DirectoryFilter) -> Unit,
) {
    val textColor = if (selected) {
        companyColorStrong()
    } else {
        EncoreTheme.colors.text.default
    }
    // For displayText "Sales" and count 4, this yields "Sales (4)".
    val filterWithCount = "${directoryFilter.displayText} (${directoryFilter.count})"
    val oneStory = MiddleActionRowConfig.OneStory(filterWithCount, textColor)
    EncoreActionRow(
        modifier = modifier,
        middle = oneStory,
        right = ActionRowConfig2.Radio(selected) { onSelected(directoryFilter) },
        onClick = {
            onSelected(directoryFilter)
        },
    )
}
