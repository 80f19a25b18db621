/*
 * Shows a paged, filterable feed of posts with pull-to-refresh, a tab bar of filters and an empty
 * state. MinoTecFeedPane connects the view model to the UI: it collects the view state, the filter
 * state and the paging flow, then turns the paging refresh result into an error message and a
 * finishLoading call. MinoTecFeedView draws the tabs from PostFilterType entries and then either
 * the post list or EmptyFeedView. Tab positions stand for enum ordinals, so the label list,
 * selectedIndex and onTabChanged all depend on the order of PostFilterType.entries. EmptyFeedView
 * picks its message by matching the filter string against each type's apiText.
 */
package app.minotec.feed

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.paging.LoadState
import androidx.paging.compose.LazyPagingItems
import androidx.paging.compose.collectAsLazyPagingItems
import com.syrero.bamboodata.models.minoTec.ECPost
import app.encore.theme.EncoreTheme
import app.encore.theme.IconSize
import app.topappbar.EncoreTopAppBarState
import app.base.viewmodel.ScaffoldViewModel
import app.base.viewmodel.ViewState
import app.minotec.MinoTecPostsViewModel
import app.minotec.R
import app.di4.EncoreView
import encore.components.EncoreTabBar
import encore.components.images.EncoreImage
import minotec.card.ECPostTile
import org.koin.androidx.compose.koinViewModel
import ui.pulltorefresh.EncorePullToRefreshLazyColumn

@Composable
fun MinoTecFeedPane(
    scaffoldViewModel: ScaffoldViewModel,
    viewModel: MinoTecPostsViewModel = koinViewModel(),
    onNavigateToPostDetail: (String) -> Unit,
    onNavBack: () -> Unit,
) {
    // Keyed on Unit, so this runs once each time the pane enters composition, not on every
    // recomposition. It asks the view model to retry loading and hides the scaffold's loading
    // indicator.
    LaunchedEffect(Unit) {
        viewModel.retry()
        scaffoldViewModel.hideLoading()
    }
    val viewState = viewModel.state.collectAsStateWithLifecycle().value
    val filterState by viewModel.filterStateFlow.collectAsStateWithLifecycle()
    val lazyPosts = viewModel.postsFlow.collectAsLazyPagingItems()
    val defaultError = stringResource(
        R.string.employee_community_feed_error
    )

    // Restarts whenever the refresh load state changes. Loading goes to the else branch, so
    // finishLoading is called only once a refresh has ended, whether it succeeded or failed.
    LaunchedEffect(lazyPosts.loadState.refresh) {
        when(val refresh = lazyPosts.loadState.refresh) {
            is LoadState.Error -> {
                // Uses the exception's message when there is one. Otherwise it uses the localized
                // default, which is resolved above because stringResource cannot be called inside
                // this coroutine.
                viewModel.showErrorMessage(refresh.error.message ?: defaultError)
                viewModel.finishLoading()
            }
            is LoadState.NotLoading -> {
                viewModel.finishLoading()
            }
            else -> {}
        }
    }
    MinoTecFeedView(
        viewState = viewState,
        filter = filterState.filterType,
        posts = lazyPosts,
        onRefresh = {
            viewModel.refresh()
        },
        isRefreshing = filterState.isRefreshing,
        onPostClick = { post ->
            onNavigateToPostDetail(post?.id ?: "")
        },
        onFilterClick = { filterOption ->
            viewModel.updateFilterType(filterOption)
        },
        onNavBack = onNavBack
    )
}

@Composable
fun MinoTecFeedView(
    viewState: ViewState,
    filter: String,
    posts: LazyPagingItems<ECPost>,
    onRefresh: () -> Unit,
    isRefreshing: Boolean,
    onPostClick: (ECPost?) -> Unit,
    onFilterClick: (PostFilterType) -> Unit,
    onNavBack: () -> Unit
) {
    // Builds one label per enum entry, in entries order, so label index i matches
    // PostFilterType.entries[i]. Because the when is exhaustive, adding a new enum constant will
    // not compile until it has a label here.
    val filterTypes = PostFilterType.entries.map {
        when (it) {
            PostFilterType.ALL -> stringResource(R.string.employee_community_filter_all)
            PostFilterType.UNREAD -> stringResource(R.string.employee_community_filter_unread)
            PostFilterType.REQUIRED -> stringResource(R.string.employee_community_filter_required)
            PostFilterType.ANNOUNCEMENTS -> stringResource(R.string.employee_community_filter_announcements)
        }
    }
    // The placeholder slot also draws the tab bar, so the user can still switch filters while only
    // the empty view is shown.
    EncoreView(
        viewState = viewState,
        topAppBarState = EncoreTopAppBarState(
            title = stringResource(R.string.employee_community_feed_title),
            leftIconResId = R.drawable.es_chevronleft,
            onClickLeftIcon = { onNavBack() },
            isModal = true
        ),
        placeholder = {
            Column(
                modifier = Modifier.fillMaxSize()
            ) {
                // The selected tab is the ordinal of the type parsed from the raw filter string.
                // For example, a filter equal to UNREAD's API text selects index UNREAD.ordinal. A
                // tab tap maps the index back through entries.
                EncoreTabBar(
                    modifier = Modifier
                        .fillMaxWidth()
                        .background(EncoreTheme.colors.background.primary)
                        .padding(vertical = EncoreTheme.spacing.small),
                    tabs = filterTypes,
                    backgroundColor = EncoreTheme.colors.background.primary,
                    selectedIndex = PostFilterType.fromApiText(filter).ordinal,
                    onTabChanged = { onFilterClick(PostFilterType.entries[it]) }
                )
                EmptyFeedView(filter)
            }
        },
        onReady = {
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .background(EncoreTheme.colors.background.primary)
            ) {
                EncoreTabBar(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(vertical = EncoreTheme.spacing.small),
                    tabs = filterTypes,
                    backgroundColor = EncoreTheme.colors.background.primary,
                    selectedIndex = PostFilterType.fromApiText(filter).ordinal,
                    onTabChanged = { onFilterClick(PostFilterType.entries[it]) }
                )
                // Counts as empty only after a refresh has finished without error and while no
                // pull-to-refresh is running. During the first load, itemCount is 0 but refresh is
                // Loading, so isEmpty is false and the list stays blank instead of showing the
                // empty message too early.
                val isEmpty = posts.itemCount == 0 && !isRefreshing && posts.loadState.refresh is LoadState.NotLoading
                val isError = posts.loadState.refresh is LoadState.Error
                // An empty list or a failed load both show the centered empty state
                val showEmptyState = isEmpty || isError
                // When the empty state shows, Center arrangement puts its single item in the
                // middle of the column. Otherwise posts stack from the top.
                EncorePullToRefreshLazyColumn(
                    refreshing = isRefreshing,
                    onRefresh = onRefresh,
                    modifier = Modifier
                        .fillMaxSize()
                        .padding(horizontal = EncoreTheme.spacing.xLarge),
                    verticalArrangement = if (showEmptyState) Arrangement.Center else Arrangement.Top,
                ) {
                    when {
                        showEmptyState -> {
                            item {
                                // Passing null on error makes getEmptyStateText fall through to
                                // the default message instead of a filter-specific one.
                                EmptyFeedView(if (isError) null else filter)
                            }
                        }
                        // If there are no items and the empty state is not shown, for example
                        // while the first load is running, no items are emitted.
                        posts.itemCount > 0 -> {
                            item { Spacer(Modifier.height(EncoreTheme.spacing.small)) }
                            items(posts.itemCount) { index ->
                                val post = posts[index]
                                // Reading posts[index] through LazyPagingItems also signals Paging
                                // to load nearby pages. Null entries are placeholders and draw
                                // nothing, including no spacer.
                                if (post != null) {
                                    ECPostTile(
                                        post = post,
                                        onClick =  { onPostClick(post) },
                                        onSecondClick = { }
                                    )
                                    Spacer(Modifier.height(EncoreTheme.spacing.small))
                                }
                            }
                            // Adds a trailing spinner only while the next page is being appended.
                            if (posts.loadState.append is LoadState.Loading) {
                                item { CircularProgressIndicator() }
                            }
                        }
                    }
                }
            }
        }
    )
}

/**
 * Called with no argument or with null, it shows the default empty message. Otherwise the message
 * depends on which filter's API text matches.
 */
@Composable
fun EmptyFeedView(filter: String? = null) {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(EncoreTheme.spacing.medium)
        ,
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Center
    ) {
        EncoreImage(
            resId = R.drawable.empty_feed,
            iconSize = IconSize.HUGE_60,
            colorFilter = ColorFilter.tint(EncoreTheme.colors.icon.secondary)
        )
        Spacer(Modifier.height(EncoreTheme.spacing.large))
        Text(
            text = getEmptyStateText(filter),
            color = EncoreTheme.colors.text.primary,
            fontWeight = FontWeight.SemiBold,
            style = EncoreTheme.typography.body
        )
    }
}

/**
 * Matches the raw filter string exactly against each type's apiText. Any other value, including
 * null, gives the default text. It is composable only because stringResource needs a composition.
 */
@Composable
private fun getEmptyStateText(filter: String?): String {
    return when (filter) {
        PostFilterType.ALL.apiText -> stringResource(R.string.employee_community_empty_all)
        PostFilterType.UNREAD.apiText -> stringResource(R.string.employee_community_empty_unread)
        PostFilterType.REQUIRED.apiText -> stringResource(R.string.employee_community_empty_required)
        PostFilterType.ANNOUNCEMENTS.apiText -> stringResource(R.string.employee_community_empty_announcements)
        else -> stringResource(R.string.employee_community_empty_default)
    }
}
