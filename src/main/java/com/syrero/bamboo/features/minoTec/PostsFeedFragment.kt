/*
 * Shows a paged feed of posts in Compose, with a filter tab bar above it that slides away as the
 * list scrolls, pull-to-refresh, an empty-state message and an error snackbar. onCreateView first
 * checks the minimum supported version, then either composes MainView or shows a force-update
 * screen that finishes the activity. MainView reads the refresh flag, filter and paging items from
 * the view model and picks one of three states: the list, the empty message or a blank page while
 * loading. Choosing a tab or pulling down both go through viewModel.refresh with the current
 * paging items. The back button first tries to open an announcements dialog and pops the feed only
 * if that does not happen.
 */
@file:OptIn(androidx.compose.material.ExperimentalMaterialApi::class)

package com.syrero.bamboo.features.minoTec

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.animation.core.AnimationState
import androidx.compose.animation.core.animateTo
import androidx.compose.animation.core.spring
import androidx.compose.foundation.background
import androidx.compose.foundation.interaction.collectIsDraggedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.material.pullrefresh.rememberPullRefreshState
import androidx.compose.material.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import androidx.navigation.fragment.findNavController
import androidx.navigation.navGraphViewModels
import androidx.paging.LoadState
import androidx.paging.compose.LazyPagingItems
import androidx.paging.compose.collectAsLazyPagingItems
import androidx.paging.compose.itemKey
import com.syrero.bamboo.R
import com.syrero.bamboodata.baseClasses.ModalFragment
import com.syrero.bamboodata.models.SyreRoAppFeature
import com.syrero.android.models.NotificationDialogType
import com.syrero.android.models.minoTec.ECFilterOption
import com.syrero.bamboodata.models.minoTec.ECPost
import com.syrero.bamboodata.models.minoTec.ECPostHeaderInfo
import com.syrero.bamboodata.stores.ForceUpdateStore
import accessibility.AnalyticsTracker
import common.CollapsingHeaderConnection
import features.minoTec.ECPostSummaryView
import features.minoTec.PostsFeedViewModel
import app.compose.views.BambooPagingLoadingIndicator
import components.BambooSnackbarHost
import app.compose.views.NotificationDialogNavigator
import app.compose.views.RefreshableList
import app.compose.views.forceUpdateView
import activity.mainActivity
import activity.title2
import app.compose.images.IconSize
import app.compose.images.SizedImage
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import loadstate.handleLoadState
import app.ui.showSnackbar
import tabbar.BambooTabBar
import compose.basicviews.ScrollMode
import theme2.BambooTheme
import theme2.Dimens
import theme2.AppTypography
import theme2.LocalColors

class PostsFeedFragment : ModalFragment() {

    /**
     * Scoped to the employee_community_graph back stack entry, so the same instance, including its
     * list state and filter, is shared by every destination in that graph.
     */
    private val viewModel: PostsFeedViewModel by navGraphViewModels(R.id.employee_community_graph)

    /**
     * Assigned on each composition of MainView and read only there and in its callbacks, so it is
     * always set before use.
     */
    private lateinit var posts: LazyPagingItems<ECPost>

    @Composable
    private fun MainView(scope: CoroutineScope, snackbarHostState: SnackbarHostState) {

        val isLoading by viewModel.refreshingFlow.collectAsState()
        val filterType by viewModel.filterTypeFlow.collectAsState()

        posts = viewModel.posts.collectAsLazyPagingItems()

        // Kept in the view model, so the scroll position outlives this composition.
        val listState = viewModel.listState

        // True only while the user's finger is dragging the list; it drives the snap effect below.
        val dragged by listState.interactionSource.collectIsDraggedAsState()
        val density = LocalDensity.current
        // Zero until the tab bar box is first measured by onSizeChanged further down.
        var tabBarSize by remember { mutableStateOf(IntSize.Zero) }
        // Rebuilt whenever the measured size changes, so the connection always works with the
        // current tab bar height.
        val scrollConnection = remember(tabBarSize) { CollapsingHeaderConnection(tabBarSize.height) }
        // The visible part of the tab bar in dp. For example, a 200 px bar with offset -80 leaves
        // 120 px, which becomes the list's top padding.
        val tabBarHeight by remember(tabBarSize, scrollConnection.offset) {
            mutableStateOf(with(density) { (tabBarSize.height + scrollConnection.offset).toDp() })
        }

        // Pulling down reloads the current paging items through the view model.
        val pullRefreshState = rememberPullRefreshState(isLoading, onRefresh = { viewModel.refresh(posts) })

        val config = LocalConfiguration.current
        // The tab bar only collapses when the posts are taller than the screen.
        val isLongList by remember(posts) { derivedStateOf { config.screenHeightDp < posts.itemCount * (24 + 106 + 80) } }
        // Each post is assumed to take 210 dp (24+106+80). On an 800 dp screen, 4 posts give 840
        // dp and the bar collapses; 3 posts give 630 dp and it stays put.
        val listModifier = if (isLongList) Modifier.nestedScroll(scrollConnection) else Modifier

        // Once dragging stops, snap a partly hidden tab bar fully open or fully closed.
        LaunchedEffect(dragged) {
            // A change of key cancels the running effect, so a new drag during the 300 ms wait
            // stops a pending snap.
            if (dragged) {
                return@LaunchedEffect
            }
            delay(300)
            val offset = scrollConnection.offset
            val min = -tabBarSize.height
            // Acts only when the bar is partly hidden; a fully shown (0) or fully hidden (-height)
            // bar is left alone.
            if (offset < 0 && offset > min) {
                // The target comes from the hidden fraction. With height 200, offset -80 gives 0.4
                // and the bar opens to 0. Offset -120 gives 0.6 and it closes to -200.
                AnimationState(offset.toFloat()).animateTo(
                    if (offset.toFloat() / min < 0.5f) 0f else min.toFloat(),
                    animationSpec = spring(stiffness = 400f),
                ) {
                    // Writes each animation frame back to the connection, which moves the tab bar
                    // through its offset modifier.
                    scrollConnection.offset = value.toInt()
                }
            }
        }

        Box {
            RefreshableList(isLoading, pullRefreshState, false) {
                // The nested-scroll modifier wraps both the list and the tab bar, so list scroll
                // deltas pass through the connection.
                Box(listModifier) {
                    Column {
                        // A blank background replaces the list while loading, so stale posts are
                        // not shown during a refresh or a filter change.
                        if (posts.itemCount != 0 && !isLoading) {
                            PostsList(Modifier, posts, listState, tabBarHeight)
                        } else if (!isLoading) {
                            EmptyList(getString(R.string.employee_community_no_posts))
                        } else {
                            Box(Modifier.fillMaxSize().background(LocalColors.current.background))
                        }

                        // Passes the posts' load state, a callback that shows an error snackbar
                        // and a callback that ends the refresh.
                        handleLoadState(
                            posts.loadState,
                            { showSnackbar(scope, snackbarHostState, getString(R.string.employee_community_posts_error)) },
                            { viewModel.finishRefreshing() },
                            isLoading,
                        )

                        // This also runs on first composition. When scroll position is not to be
                        // preserved, the list jumps to the top. The scroll runs in the outer
                        // scope, so a later key change does not cancel it.
                        LaunchedEffect(viewModel.preserveScrollPosition) {
                            if (!viewModel.preserveScrollPosition) {
                                scope.launch {
                                    listState.scrollToItem(0)
                                }
                            }
                        }
                    }

                    // Drawn after the list, so it sits on top. Its opaque background hides posts
                    // scrolled beneath it, and the negative connection offset slides it up.
                    Box(
                        Modifier
                            .onSizeChanged { tabBarSize = it }
                            .offset { IntOffset(0, scrollConnection.offset) }
                            .background(LocalColors.current.background)
                    ) {
                        BambooTabBar(
                            modifier = Modifier.padding(top = Dimens.tabBarTopPadding),
                            options = ECFilterOption.entries.map { it.filterTitle },
                            scrollMode = ScrollMode.FILTER,
                            backgroundColor = LocalColors.current.background,
                            initialItem = ECFilterOption.entries.indexOfFirst { it.filterType == filterType },
                            onItemSelection = { index ->
                                viewModel.setRefreshing(true)
                                viewModel.setFilterType(ECFilterOption.valueOf(ECFilterOption.entries[index].name))
                                viewModel.refresh(posts)
                            },
                        )
                    }
                }
            }

            // Composed last in the Box, so snackbars appear above the list.
            BambooSnackbarHost(snackbarHostState)
        }
    }

    /**
     * Fills the screen with a tinted empty-list icon 130 dp from the top and a bold centred
     * message.
     */
    @Composable
    fun EmptyList(
        title: String,
    ) {
        Column(
            Modifier.fillMaxSize().background(LocalColors.current.background),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Spacer(Modifier.height(130.dp))
            SizedImage(
                R.drawable.empty_list,
                size = IconSize.EXTREME,
                colorFilter = ColorFilter.tint(LocalColors.current.text),
            )
            Text(
                text = title,
                modifier = Modifier.padding(horizontal = Dimens.horizontalPadding, vertical = Dimens.verticalPadding),
                color = LocalColors.current.text,
                fontSize = AppTypography.large,
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Center,
            )
        }
    }

    /**
     * Uses topPadding, the visible tab bar height, so the first post starts just below the bar.
     * Items are keyed by post id; LazyColumn throws if two loaded posts share an id.
     */
    @Composable
    fun PostsList(
        modifier: Modifier,
        posts: LazyPagingItems<ECPost>,
        listState: LazyListState,
        topPadding: Dp,
    )
    {
        LazyColumn(
            state = listState,
            contentPadding = PaddingValues(
                top = topPadding,
            ),
            verticalArrangement = Arrangement.spacedBy(Dimens.spacing)
        ) {
            items(posts.itemCount, key = posts.itemKey { it.id }) { index ->
                val post = posts[index]
                // Reading posts[index] also lets paging load further pages. A null is a
                // placeholder not yet loaded and renders nothing.
                if (post != null) {
                    // On tap, the post is marked as read and its header info is passed to the
                    // details screen.
                    ECPostSummaryView(
                        post,
                        onClick = {
                            post.markAsRead()
                            val info = ECPostHeaderInfo(post)
                            findNavController().navigate(
                                PostsFeedFragmentDirections.actionPostsFeedFragmentToPostDetailsFragment(info)
                            )
                        },
                    )
                }
            }

            // A trailing slot that shows a spinner only while the next page is being appended.
            item {
                if (posts.loadState.append == LoadState.Loading) {
                    BambooPagingLoadingIndicator()
                }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        val forceUpdateStore = ForceUpdateStore.getInstance()
        // The coroutine scope and snackbar state are remembered inside this view's composition, so
        // they live as long as the ComposeView.
        return ComposeView(requireContext()).apply {
            setContent {
                if (forceUpdateStore.checkMinimumSupportedVersion(SyreRoAppFeature.MinoTec)) {
                    val scope = rememberCoroutineScope()
                    val snackbarHostState = remember { SnackbarHostState() }
                    BambooTheme {
                        MainView(scope, snackbarHostState)
                    }
                } else {
                    // If the installed version is below the feature's minimum, the feed is never
                    // composed, and dismissing the update screen finishes the host activity.
                    forceUpdateView (SyreRoAppFeature.MinoTec) {
                        activity?.finish()
                    }
                }
            }
            // This sits outside setContent, so it is tracked once per view creation rather than on
            // every recomposition.
            AnalyticsTracker.trackScreen("Employee Community | Feed | Opened")
        }
    }

    override fun onResume() {
        super.onResume()
        // Marks a refresh as pending on every resume, including the first one.
        viewModel.refreshPending = true
    }

    override fun onStart() {
        super.onStart()
        // Marks the screen as active in the view model each time the fragment starts.
        viewModel.setScreenActive(true)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupActivity()
    }

    /**
     * Does nothing when mainActivity is null.
     */
    private fun setupActivity() {
        mainActivity?.let { activity ->
            activity.title2 = activity.getString(R.string.employee_community_label)
            activity.setPrimaryBackListener {
                // When navigateToDialog returns true, the announcements dialog is shown and the
                // feed stays. Otherwise the feed pops itself off the back stack.
                if (!NotificationDialogNavigator.navigateToDialog(
                    findNavController(),
                    NotificationDialogType.MinoTecAnnouncements
                )) {
                    findNavController().popBackStack()
                }
            }
        }
    }

    /**
     * Identifies the MinoTec feature to ModalFragment.
     */
    override fun getFeature() = SyreRoAppFeature.MinoTec
}
