/*
 * Collects two state flows from the view model: holidayMap, the holidays per year, and loading,
 * which drives the pull-to-refresh indicator. The composable only draws and reports the pull
 * gesture to the caller's onRefresh.
 */
package app.home

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.pullrefresh.PullRefreshIndicator
import androidx.compose.material.pullrefresh.pullRefresh
import androidx.compose.material.pullrefresh.rememberPullRefreshState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import compose.basicviews.HeaderView
import rowmodels.RowContent
import rows.compose.ListItem
import theme2.Dimens

/**
 * The company holidays screen: the holidays grouped by year, each year under a sticky header, with
 * pull-to-refresh calling [onRefresh]. On first show it loads the holidays unless the view model
 * was given them already.
 */
@OptIn(ExperimentalFoundationApi::class, ExperimentalMaterialApi::class)
@Composable
fun CompanyHolidaysPane(viewModel: HolidaysFragmentViewModel, onRefresh: () -> Unit) {
    // Keyed on the view model, so it runs again only when a different view model instance is
    // passed.
    LaunchedEffect(viewModel) { viewModel.loadHolidays(false) }
    val holidayGroups by viewModel.holidayMap.collectAsState()
    val refreshing by viewModel.loading.collectAsState()
    // The indicator shows whenever loading is true, whichever call started the load.
    val pullRefreshState = rememberPullRefreshState(refreshing = refreshing, onRefresh = onRefresh)
    Box(Modifier.fillMaxSize().pullRefresh(pullRefreshState)) {
        LazyColumn(verticalArrangement = Arrangement.spacedBy(Dimens.itemSpacing)) {
            // Years appear in the map's iteration order, each followed by its holidays.
            for ((year, holidays) in holidayGroups) {
                stickyHeader { HeaderView(year.toString()) }
                // The last holiday of each year draws no divider, so the group ends cleanly before
                // the next header. The test uses equality, so any holiday equal to the last also
                // draws none. items never runs the lambda for an empty list, so last() is never
                // called on one.
                items(holidays) { holiday ->
                    ListItem(
                        showDivider = holiday != holidays.last(),
                        content = RowContent.TwoLine(holiday.name, holiday.dateString)
                    )
                }
            }
        }
        // Placed after the list in the Box, so it is drawn above the list at the top centre.
        PullRefreshIndicator(refreshing, pullRefreshState, Modifier.align(Alignment.TopCenter))
    }
}
