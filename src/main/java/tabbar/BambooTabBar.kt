/*
 * Keeps the selected index as local remembered state and renders the same tabs in either a fixed
 * or a scrollable Material 3 row. A click on an unselected tab updates that state before notifying
 * the caller, so the row redraws on its own.
 */
package tabbar

import androidx.compose.material3.ScrollableTabRow
import androidx.compose.material3.Tab
import androidx.compose.material3.TabRow
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import compose.basicviews.ScrollMode

/**
 * A row of text tabs; [ScrollMode.FILL_WIDTH] spreads them over the width, the other modes scroll.
 * Selecting a tab other than the current one calls [onItemSelection] with its index.
 */
@Composable
fun BambooTabBar(
    options: List<String>,
    modifier: Modifier = Modifier,
    scrollMode: ScrollMode = ScrollMode.SCROLLABLE,
    backgroundColor: Color = Color.Unspecified,
    initialItem: Int = 0,
    onItemSelection: (Int) -> Unit = {},
) {
    // remember has no key, so initialItem counts only on the first composition. A negative value
    // starts at 0; for example -2 becomes 0.
    var selected by remember { mutableIntStateOf(initialItem.coerceAtLeast(0)) }
    // The same tab lambda feeds both branches, so either row draws identical tabs.
    val tabs = @Composable {
        options.forEachIndexed { index, title ->
            Tab(
                selected = index == selected,
                onClick = {
                    if (index != selected) {
                        selected = index
                        onItemSelection(index)
                    }
                },
                text = { Text(title) },
            )
        }
    }
    // Every mode other than FILL_WIDTH, including the default SCROLLABLE, takes the scrollable
    // branch.
    if (scrollMode == ScrollMode.FILL_WIDTH) {
        TabRow(selectedTabIndex = selected, modifier = modifier, containerColor = backgroundColor, tabs = tabs)
    } else {
        ScrollableTabRow(selectedTabIndex = selected, modifier = modifier, containerColor = backgroundColor, tabs = tabs)
    }
}
