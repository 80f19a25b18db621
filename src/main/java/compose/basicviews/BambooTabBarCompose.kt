/*
 * Draws a row of tabs in one of three styles, picked by ScrollMode: a scrolling Material tab row,
 * a full-width tab row, or a scrolling row of pill-shaped chips. BambooTabBarCompose only
 * dispatches, passing the same colours, titles, starting index and callback to one of three
 * private composables. Each of those keeps its own remembered selected index, seeded from
 * selectedTab, and updates it on click before calling onTabChanged. Icons are drawn by TabIcon and
 * are passed only to the two Material tab rows.
 */
package compose.basicviews

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.requiredWidth
import androidx.compose.foundation.layout.requiredWidthIn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ScrollableTabRow
import androidx.compose.material3.Tab
import androidx.compose.material3.TabPosition
import androidx.compose.material3.TabRow
import androidx.compose.material3.TabRowDefaults
import androidx.compose.material3.TabRowDefaults.tabIndicatorOffset
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.compose.images.IconSize
import app.compose.images.SizedImage
import com.syrero.bamboodata.stores.CompanyStore
import theme2.LocalColors

/**
 * Composable function to display the configurable tab bar.
 *
 *
 * @param tabs List of TabBar's display titles
 * @param icons List of Icons to show on the TabBar. Doesn't work with FILTER
 * @param backgroundColor TabBar's background color
 * @param indicatorColor Selected Tab's indicator color
 * @param selectedTab Tab selected on the tab bar
 */
@Composable
fun BambooTabBarCompose(
    modifier: Modifier = Modifier,
    tabs: List<String>,
    icons: List<Int> = emptyList(),
    mode: ScrollMode = ScrollMode.SCROLLABLE,
    backgroundColor: Color = LocalColors.current.tabBarBackground(),
    indicatorColor: Color = Color(CompanyStore.companyColor),
    selectedTab: Int = 0,
    onTabChanged: (Int) -> Unit,
) {

    // Each branch calls a different private composable, so switching mode drops the old one's
    // remembered selection and the new one starts again from selectedTab.
    when (mode) {
        ScrollMode.SCROLLABLE -> BambooScrollableTabRow(
            modifier,
            backgroundColor,
            indicatorColor,
            tabs,
            icons,
            selectedTab,
            onTabChanged
        )

        // The icons list is not passed here, so chips show titles only, whatever icons holds.
        ScrollMode.FILTER -> BambooFilterTabBar(
            modifier,
            backgroundColor,
            indicatorColor,
            tabs,
            selectedTab,
            onTabChanged
        )

        // Both Material branches take the same arguments; they differ in the row composable used
        // and in its edge padding.
        ScrollMode.FILL_WIDTH -> BambooTabRow(
            modifier,
            backgroundColor,
            indicatorColor,
            tabs,
            icons,
            selectedTab,
            onTabChanged
        )
    }

}


/**
 * Shows each title as a rounded chip in a horizontally scrolling list, filled with indicatorColor
 * when selected and with the chip background colour otherwise.
 */
@Composable
private fun BambooFilterTabBar(
    modifier: Modifier,
    backgroundColor: Color,
    indicatorColor: Color,
    titles: List<String>,
    selectedTab: Int,
    onTabSelected: (Int) -> Unit,
) {
    // The local var hides the parameter, and remember has no key, so selectedTab is read only on
    // first composition; later changes to the argument do not move the selection.
    var selectedTab by remember { mutableIntStateOf(selectedTab) }
    LazyRow(
        modifier = modifier.background(backgroundColor), horizontalArrangement = Arrangement.spacedBy(10.dp)
    ) {
        // A zero-width item still gets the 10.dp spacedBy gap after it, so this leaves a 10.dp
        // margin before the first chip.
        item { Spacer(modifier = Modifier.requiredWidth(0.dp)) }
        // One Tab per title index; x is both the position in titles and the value reported through
        // onTabSelected.
        items(titles.size) { x ->
            Tab(
                selected = selectedTab == x,
                onClick = {
                    selectedTab = x
                    onTabSelected(selectedTab)
                },
                modifier = Modifier.height(36.dp).requiredWidthIn(min = 64.dp).background(
                        color = if (selectedTab == x) indicatorColor else LocalColors.current.chipBackground(),
                        shape = RoundedCornerShape(50.dp)
                    ),
                text = { Text(titles[x], fontWeight = FontWeight.Bold) },
                selectedContentColor = LocalColors.current.onAccent(),
                unselectedContentColor = LocalColors.current.mutedContent(),
            )
        }
        // Mirrors the leading spacer, adding a 10.dp gap after the last chip.
        item { Spacer(modifier = Modifier.requiredWidth(0.dp)) }
    }
}


/**
 * Shows a scrolling Material tab row with an indicator under the selected tab and an optional icon
 * above each title.
 */
@Composable
private fun BambooScrollableTabRow(
    modifier: Modifier,
    backgroundColor: Color,
    indicatorColor: Color,
    titles: List<String>,
    icons: List<Int>,
    selectedTab: Int,
    onTabSelected: (Int) -> Unit
) {
    // Seeded once from the parameter, as in the filter bar; after that only clicks change it.
    var selectedTab by remember { mutableIntStateOf(selectedTab) }


    // edgePadding of 0.dp lets the first tab start at the row's edge. The indicator looks up
    // tabPositions[selectedTab], so the starting index must lie within titles.
    ScrollableTabRow(
        selectedTabIndex = selectedTab,
        modifier = modifier,
        containerColor = backgroundColor,
        edgePadding = 0.dp,

        indicator = { tabPositions: List<TabPosition> ->
            TabRowDefaults.Indicator(
                modifier = Modifier.tabIndicatorOffset(
                    tabPositions[selectedTab]
                ), color = indicatorColor
            )
        }, tabs = {
            titles.forEachIndexed { index, title ->
                val icon: @Composable (() -> Unit)? = if (icons.size > index) {
                    {
                        // Icons are matched to titles by index; with three titles and two icons,
                        // the third tab gets a null icon and shows text only.
                        TabIcon(
                            icon = icons[index],
                            if (selectedTab == index) indicatorColor else LocalColors.current.mutedContent()
                        )
                    }
                } else null

                // The local index is set before the callback, so the indicator and tints move on
                // recomposition even if the caller ignores the event.
                Tab(
                    selected = selectedTab == index,
                    onClick = {
                        selectedTab = index
                        onTabSelected(selectedTab)
                    },
                    text = { Text(text = title) },
                    icon = icon,
                    selectedContentColor = indicatorColor,
                    unselectedContentColor = LocalColors.current.mutedContent(),
                )
            }
        })
}

/**
 * Same as the scrollable row, but uses TabRow, with no edge padding argument.
 */
@Composable
private fun BambooTabRow(
    modifier: Modifier,
    backgroundColor: Color,
    indicatorColor: Color,
    titles: List<String>,
    icons: List<Int>,
    selectedTab: Int,
    onTabSelected: (Int) -> Unit
) {
    // Seeded once, as in the other two bars; the argument's later values are ignored.
    var selectedTab by remember { mutableIntStateOf(selectedTab) }


    TabRow(
        selectedTabIndex = selectedTab,
        modifier = modifier,
        containerColor = backgroundColor,

        indicator = { tabPositions: List<TabPosition> ->
            TabRowDefaults.Indicator(
                modifier = Modifier.tabIndicatorOffset(
                    tabPositions[selectedTab]
                ), color = indicatorColor
            )
        }, tabs = {
            titles.forEachIndexed { index, title ->
                val icon: @Composable (() -> Unit)? = if (icons.size > index) {
                    {
                        // Tinted with indicatorColor when selected and with the muted colour
                        // otherwise, matching the title's content colour.
                        TabIcon(
                            icon = icons[index],
                            if (selectedTab == index) indicatorColor else LocalColors.current.mutedContent()
                        )
                    }
                } else null

                Tab(
                    selected = selectedTab == index,
                    onClick = {
                        selectedTab = index
                        onTabSelected(selectedTab)
                    },
                    text = { Text(text = title) },
                    icon = icon,
                    selectedContentColor = indicatorColor,
                    unselectedContentColor = LocalColors.current.mutedContent(),
                )
            }
        })
}

/**
 * Draws the icon resource at IconSize.LARGE, tinted with a single colour through a ColorFilter.
 */
@Composable
private fun TabIcon(icon: Int, iconColor: Color) {
    SizedImage(
        icon, size = IconSize.LARGE, colorFilter = ColorFilter.tint(iconColor)
    )
}
