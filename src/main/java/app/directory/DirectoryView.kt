/*
 * Builds a paged, searchable employee directory screen. DirectoryPane gets its view model scoped
 * to the navigation entry and collects its screen state, paging flow, search query and filter
 * state. It passes plain values and remembered callbacks down to DirectoryView. DirectoryView
 * hands EncoreView a top bar, a header with an optional filter row and a search field, a
 * NoDataView placeholder and an OnReadyView list slot. OnReadyView fills a pull-to-refresh list
 * through populateRows, which draws employees and section headers and keys each row with rowKey.
 */
package app.directory

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavBackStackEntry
import androidx.paging.LoadState
import androidx.paging.compose.LazyPagingItems
import androidx.paging.compose.collectAsLazyPagingItems
import app.base.viewmodel.ScaffoldViewModel
import app.base.viewmodel.ViewState
import app.di4.EncoreView
import app.directory.components.DirectoryRow
import app.directory.filter.FilterRow
import app.encore.theme.EncoreTheme
import app.encore.theme.IconSize
import app.encore.theme.companyColorStrong
import app.encore.theme.defaultFontFamily
import app.topappbar.EncoreTopAppBarButtonState
import app.topappbar.EncoreTopAppBarState
import com.syrero.android.models.Employee
import com.syrero.android.models.directory.CompanyDirectoryFilter
import com.syrero.android.models.directory.DirectoryRowModel
import encore.buttons.ButtonSize
import encore.buttons.ButtonStyle
import encore.components.EncoreBlankState
import org.koin.androidx.compose.koinViewModel
import textinput.EncoreSearchField
import ui.pulltorefresh.EncorePullToRefreshLazyColumn

@Composable
fun DirectoryPane(
    onEmployeeClick: (Employee) -> Unit,
    scaffoldViewModel: ScaffoldViewModel,
    onFilterClick: () -> Unit,
    backStackEntry: NavBackStackEntry
) {
    // Passing backStackEntry as the store owner ties the view model's lifetime to this navigation
    // destination, so search, filter and paging state survive recomposition and go away when the
    // entry leaves the back stack.
    val viewModel: EmployeeDirectoryViewModel = koinViewModel(viewModelStoreOwner = backStackEntry)
    val viewState by viewModel.state.collectAsStateWithLifecycle()
    // The resulting LazyPagingItems supplies the loadState and itemCount read by the effect below;
    // its indexed access in populateRows is what makes the pager fetch further pages.
    val pagingItems = viewModel.directoryItems.collectAsLazyPagingItems()
    val searchTerm by viewModel.searchQuery.collectAsStateWithLifecycle()
    val filterState by viewModel.filterState.collectAsStateWithLifecycle()
    // Resolved here, during composition, because stringResource is composable and cannot be called
    // inside the LaunchedEffect coroutine below.
    val backendErrorMessage = stringResource(R.string.loading_error_msg)

    // Keyed on Unit, so the scaffold's loading indicator is requested once when the pane enters
    // composition, not on every recomposition.
    LaunchedEffect(Unit) {
        scaffoldViewModel.showLoading()
    }

    // Mirror the paging refresh state into the screen state.
    LaunchedEffect(pagingItems.loadState.refresh, pagingItems.itemCount) {
        // This restarts every time the refresh LoadState or the item count changes (the rows can
        // arrive after the LoadState). A finished load with zero items
        // shows the placeholder (Success); with items, the list (Empty, which EncoreView shows as
        // ready). An error without a message uses the localized fallback.
        when (pagingItems.loadState.refresh) {
            is LoadState.Loading -> viewModel.showLoading()
            is LoadState.Error -> viewModel.showErrorMessage(
                (pagingItems.loadState.refresh as LoadState.Error).error.message ?: backendErrorMessage
            )
            is LoadState.NotLoading -> if (pagingItems.itemCount == 0) viewModel.showSuccess() else viewModel.showEmpty()
        }
    }

    // Remembering on pagingItems and viewModel keeps one lambda instance across recompositions. On
    // refresh it reloads the paged list through pagingItems.refresh() and then calls
    // viewModel.reload().
    val onRefreshAndReset = remember(pagingItems, viewModel) {
        {
            pagingItems.refresh()
            viewModel.reload()
        }
    }

    // A bound method reference is a new object each time it is evaluated, so it is remembered to
    // give the search field a stable callback.
    val onSearchTermChanged = remember(viewModel) {
        viewModel::setSearchQuery
    }
    val onResetFilter = remember(viewModel) {
        {
            viewModel.resetFilter()
        }
    }

    // isRefreshing is derived from viewState, so the pull-to-refresh indicator is on only while
    // the view model reports ViewState.Refreshing.
    DirectoryView(
        viewState = viewState,
        searchTerm = searchTerm,
        onSearchTermChanged = onSearchTermChanged,
        pagingItems = pagingItems,
        onFilterClick = onFilterClick,
        onResetFilter = onResetFilter,
        filterState = filterState,
        onRefreshAndReset = onRefreshAndReset,
        isRefreshing = viewState == ViewState.Refreshing,
        onEmployeeClick = onEmployeeClick
    )
}

@Composable
private fun DirectoryView(
    viewState: ViewState,
    searchTerm: String,
    onSearchTermChanged: (String) -> Unit,
    pagingItems: LazyPagingItems<DirectoryRowModel>,
    onFilterClick: () -> Unit,
    onResetFilter: () -> Unit,
    filterState: EmployeeDirectoryState,
    onRefreshAndReset: () -> Unit,
    isRefreshing: Boolean,
    onEmployeeClick: (Employee) -> Unit
) {

    // The top bar drops its shadow only under the All company filter. With any other filter, the
    // header places FilterRow directly beneath the bar instead.
    EncoreView(
        viewState = viewState,
        topAppBarState = EncoreTopAppBarState(
            title = stringResource(R.string.heading),
            showDropShadow = filterState.currentCompanyFilter == CompanyDirectoryFilter.All,
            secondaryButton = EncoreTopAppBarButtonState(
                type = ButtonStyle.Secondary,
                size = ButtonSize.Medium,
                isVisible = true,
                text = null,
                iconResource = DirectoryIcons.filter,
                isDisabled = false,
                isLoading = false,
                onClickAction = onFilterClick,
            ),
        ),
        header = {
            Column {
                // The filter row appears only when the company filter is not All. A null
                // currentFilter shows an empty label, and the row's reset action calls
                // onResetFilter.
                if (filterState.currentCompanyFilter != CompanyDirectoryFilter.All) {
                    FilterRow(
                        filterState.currentFilter?.displayText ?: "",
                        { onResetFilter() }
                    )
                    Spacer(modifier = Modifier.height(EncoreTheme.spacing.small))
                }
                // onCancel clears the query by sending an empty string through the same callback.
                // NoDataView keys off searchTerm.isNotEmpty(), so this also switches the
                // placeholder back to the unfiltered blank state.
                EncoreSearchField(
                    value = searchTerm,
                    onValueChange = onSearchTermChanged,
                    modifier = Modifier.padding(EncoreTheme.spacing.medium),
                    placeholder = "Search",
                    onCancel = { onSearchTermChanged("") },
                )
            }
        },
        placeholder = {
            NoDataView(searchTerm.isNotEmpty())
        },
        onReady = {
            OnReadyView(
                pagingItems = pagingItems,
                hasActiveFilter = filterState.currentCompanyFilter != CompanyDirectoryFilter.All,
                filterText = filterState.currentFilter?.displayText ?: "",
                onResetFilter = onResetFilter,
                isRefreshing = isRefreshing,
                onRefresh = onRefreshAndReset,
                onEmployeeClick = onEmployeeClick
            )
        },
    )
}

/**
 * isFiltered picks the message. false (no search text) shows the no-employees blank state. true
 * shows the no-matches state with its icon tinted in the secondary text color. For example,
 * searchTerm "ann" gives isFiltered true.
 */
@Composable
private fun NoDataView(isFiltered: Boolean = false) {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(EncoreTheme.spacing.medium),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        if (!isFiltered) {
            EncoreBlankState(
                icon = DirectoryIcons.noEmployees,
                size = IconSize.HUGE_60,
                primaryText = stringResource(R.string.listview_blank_state_header1),
                secondaryText = stringResource(R.string.listview_blank_state_body1),
            )
        } else {
            EncoreBlankState(
                icon = DirectoryIcons.noMatches,
                size = IconSize.HUGE_60,
                colorFilter = ColorFilter.tint(EncoreTheme.colors.text.secondary),
                primaryText = stringResource(R.string.listview_blank_state_header2),
                secondaryText = stringResource(R.string.listview_blank_state_body2),
            )
        }
    }
}

@Composable
private fun OnReadyView(
    pagingItems: LazyPagingItems<DirectoryRowModel>,
    hasActiveFilter: Boolean,
    filterText: String,
    onResetFilter: () -> Unit,
    isRefreshing: Boolean,
    onRefresh: () -> Unit,
    onEmployeeClick: (Employee) -> Unit
) {
    // Keyed on pagingItems and onEmployeeClick, the LazyListScope builder stays the same object
    // between recompositions unless one of those inputs changes.
    val populateContent: LazyListScope.() -> Unit = remember(pagingItems, onEmployeeClick) {
        { populateRows(pagingItems, onEmployeeClick, this) }
    }
    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Top
    ) {
        // Pulling down calls onRefresh, which DirectoryPane supplies as the combined paging
        // refresh and view model reload.
        EncorePullToRefreshLazyColumn(
            refreshing = isRefreshing,
            onRefresh = onRefresh,
            modifier = Modifier.padding(horizontal = EncoreTheme.spacing.medium),
            content = populateContent
        )
    }
}

private fun populateRows(
    pagingItems: LazyPagingItems<DirectoryRowModel>,
    onEmployeeClick: (Employee) -> Unit,
    scope: LazyListScope
) {
    with(scope) {
        // count is the number of items the pager currently knows. pagingItems[index] can be null
        // while its page is still loading. In that case neither branch matches, nothing is drawn
        // for that slot, and rowKey falls back to the index.
        items(
            count = pagingItems.itemCount,
            key = { index -> rowKey(pagingItems, index) },
            itemContent = { index ->
                when (val item = pagingItems[index]) {
                    is Employee -> {
                        // Remembered per row and keyed on both the callback and the employee, so
                        // each row keeps a stable click handler bound to its own item.
                        val rowOnClick = remember(onEmployeeClick, item) {
                            { onEmployeeClick(item) }
                        }
                        // Each employee row passes the employee and its todayCalendarItems to
                        // DirectoryRow, then adds a small spacer to separate it from the next row.
                        DirectoryRow(item, item.todayCalendarItems, rowOnClick)
                        Spacer(modifier = Modifier.height(EncoreTheme.spacing.small))
                    }
                    is DirectoryHeaderRow -> {
                        // Section headers show their title in bold in the strong company color.
                        // Large vertical padding sets them apart from the employee rows around
                        // them.
                        Text(
                            text = item.title,
                            modifier = Modifier.padding(vertical = EncoreTheme.spacing.large),
                            color = companyColorStrong(),
                            fontWeight = FontWeight.Bold,
                            fontFamily = defaultFontFamily,
                            style = EncoreTheme.fontSize.body
                        )
                    }
                    else -> {}
                }
            }
        )
    }
}

// Stable list keys: employee id, section title, or the index as a fallback.
private fun rowKey(pagingItems: LazyPagingItems<DirectoryRowModel>, index: Int): Any {
    // Employee ids and prefixed titles keep keys tied to the row's content, so a row keeps its key
    // when its position shifts. The section_ prefix separates header keys from employee ids. An
    // unloaded (null) or unmatched item falls back to its position, so index 12 is keyed as 12.
    return when (val item = pagingItems[index]) {
        is Employee -> item.id
        is DirectoryHeaderRow -> "section_${item.title}"
        else -> index
    }
}
