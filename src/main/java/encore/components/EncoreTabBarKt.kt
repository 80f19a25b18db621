/*
 * Draws a horizontal row of text tabs and picks a layout from a TabRowMode. EncoreTabBar fills in
 * theme defaults and dispatches: both scrollable modes call EncoreScrollableTabRow with the same
 * arguments, and FILL_WIDTH calls EncoreTabRow. The scrollable row keeps its own selected index,
 * seeded from selectedIndex. A tap first updates that index and then reports it through
 * onTabChanged. Tabs sit in a LazyRow between two edge spacers, and each tab is a rounded pill
 * whose background colour marks whether it is selected.
 */
package encore.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.requiredWidthIn
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Tab
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.encore.theme.EncoreTheme
import app.encore.theme.companyColorStrong

/**
 * Callers only learn of a new selection through onTabChanged, because the highlighted tab comes
 * from state held inside this composable.
 */
@Composable
private fun EncoreScrollableTabRow(
    modifier: Modifier,
    backgroundColor: Color,
    selectedColor: Color,
    tabs: List<String>,
    selectedIndex: Int,
    onTabChanged: (Int) -> Unit
) {
    // The remember call has no key, so selectedIndex sets the state only on first composition.
    // After that, taps decide the highlight, not the parameter.
    var tabIndex by remember { mutableIntStateOf(selectedIndex) }
    // Putting the background on the row itself also fills the gaps that spacedBy leaves between
    // items.
    val contentModifier = modifier.background(backgroundColor)

    LazyRow(
        modifier = contentModifier,
        horizontalArrangement = Arrangement.spacedBy(EncoreTheme.spacing.small)
    ) {
        // The spacer width plus the spacedBy gap insets the first tab by two small spacings, so
        // 16dp if small is 8dp.
        item {
            Spacer(
                modifier = Modifier
                    .width(EncoreTheme.spacing.small)
                    .height(EncoreTheme.spacing.tabHeight)
                    .background(backgroundColor)
            )
        }

        // The item index, it, both picks the label and is compared with tabIndex. An empty tabs
        // list leaves only the two spacers.
        items(tabs.size) {
            // The click handler writes tabIndex before calling onTabChanged, so the callback
            // receives the newly tapped index.
            Tab(
                modifier = Modifier
                    .height(EncoreTheme.spacing.tabHeight)
                    .requiredWidthIn(min = 64.dp)
                    .background(
                        if (tabIndex == it) {
                            selectedColor
                        } else {
                            EncoreTheme.colors.background.unselected
                        },
                        shape = RoundedCornerShape(EncoreTheme.borderRadius.medium)
                    ),
                selected = tabIndex == it,
                onClick = {
                    tabIndex = it
                    onTabChanged(tabIndex)
                },
                text = {
                    Text(
                        text = tabs[it],
                        fontWeight = FontWeight.SemiBold
                    )
                },
                selectedContentColor = EncoreTheme.colors.button.content,
                unselectedContentColor = EncoreTheme.colors.button.disabledContent,
            )
        }

        // This spacer matches the leading one, so the last tab gets the same inset at the end
        // edge.
        item {
            Spacer(
                modifier = Modifier
                    .width(EncoreTheme.spacing.small)
                    .height(EncoreTheme.spacing.tabHeight)
                    .background(backgroundColor)
            )
        }
    }
}

@Composable
fun EncoreTabBar(
    modifier: Modifier = Modifier,
    tabs: List<String>,
    tabRowMode: TabRowMode = TabRowMode.SCROLLABLE_PILLS,
    backgroundColor: Color = EncoreTheme.colors.background.surface,
    selectedColor: Color = companyColorStrong(),
    selectedIndex: Int = 0,
    onTabChanged: (Int) -> Unit,
) {
    when (tabRowMode) {
        TabRowMode.SCROLLABLE_TABS ->
            EncoreScrollableTabRow(
                modifier = modifier,
                backgroundColor = backgroundColor,
                selectedColor = selectedColor,
                tabs = tabs,
                selectedIndex = selectedIndex,
                onTabChanged = onTabChanged
            )

        // This branch makes the same call as SCROLLABLE_TABS, so the two modes currently render
        // identically.
        TabRowMode.SCROLLABLE_PILLS ->
            EncoreScrollableTabRow(
                modifier = modifier,
                backgroundColor = backgroundColor,
                selectedColor = selectedColor,
                tabs = tabs,
                selectedIndex = selectedIndex,
                onTabChanged = onTabChanged
            )

        TabRowMode.FILL_WIDTH ->
            EncoreTabRow(
                modifier = modifier,
                backgroundColor = backgroundColor,
                selectedColor = selectedColor,
                tabs = tabs,
                selectedIndex = selectedIndex,
                onTabChanged = onTabChanged
            )
    }
}

@Composable
fun EncoreTabRow(
    modifier: Modifier,
    backgroundColor: Color,
    selectedColor: Color,
    tabs: List<String>,
    selectedIndex: Int,
    onTabChanged: (Int) -> Unit
) {
    TODO("Not yet implemented")
}
