/*
 * Shows a paged feed of announcements in a modal fragment, drawn with Compose over a view model
 * scoped to the feed navigation graph. onCreateView may start the first load, sets the Compose
 * content and logs an analytics event. The composable lists paged items with a loading footer and
 * overlays an empty state when there are no items; tapping an item navigates with arguments taken
 * from that item. Observers bound to the view lifecycle react to load-state, refresh and retry
 * events from the view model. A performance trace starts when the fragment attaches and stops on
 * the first finished or failed load.
 */
package com.syrero.bamboo.features.announcements

import accessibility.AnalyticsTracker
import accessibility.ConsumableEvent
import announcements.AnnouncementsFlowViewModel
import announcements.LoadState
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import androidx.navigation.navGraphViewModels
import androidx.paging.compose.collectAsLazyPagingItems
import androidx.recyclerview.widget.RecyclerView
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import activity.getMainActivity
import app.compose.views.BambooPagingLoadingIndicator
import app.compose.views.NotificationDialogNavigator
import app.util.navigateTo
import com.syrero.bamboo.R
import com.syrero.bamboodata.baseClasses.BaseViewModel
import com.syrero.bamboodata.baseClasses.ModalFragment
import com.syrero.android.models.NotificationDialogType
import compose.basicviews.loadView as BambooBaseLoadView
import compose.basicviews.EmptyStateView
import compose.basicviews.EmptyStateViewConfig
import theme2.BambooTheme
import com.google.firebase.Firebase
import com.google.firebase.perf.performance
import com.google.firebase.perf.metrics.Trace
import ui.announcements.AnnouncementPreview

class AnnouncementListFragment : ModalFragment()
{

    val menuHolder: Void? = null

    override fun getBaseViewModel(): BaseViewModel = viewModel

    /**
     * One instance is shared by every destination in the R.id.feed graph, so its data outlives
     * this fragment's view.
     */
    private val viewModel: AnnouncementsFlowViewModel
            by navGraphViewModels(R.id.feed)

    /**
     * Created once per fragment instance, so start in onAttach and stop in onLoadStateResult act
     * on the same trace.
     */
    private val screenLoadTrace: Trace = Firebase.performance.newTrace("screen_announcements_load")

    override fun onAttach(context: Context)
    {
        super.onAttach(context)
        screenLoadTrace.start()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View
    {
        val composeView = ComposeView(requireContext())
        // loadData runs only while firstLoad is set; otherwise the view model's existing data is
        // shown as is.
        if (viewModel.firstLoad)
        {
            viewModel.loadData()
        }
        composeView.setContent {
            BambooTheme {
                AnnouncementListFeed()
            }
        }
        AnalyticsTracker.trackEvent("Announcements | Feed | Opened")
        return composeView
    }

    @Composable
    private fun AnnouncementListFeed()
    {
        // Pull-to-refresh goes through refresh(true), the same path the refresh trigger uses.
        BambooBaseLoadView(viewModel = viewModel, onRefresh = { refresh(true) }, content = {
            val items = viewModel.getAnnouncements().collectAsLazyPagingItems()
            var isEmpty = remember { derivedStateOf { items.itemCount == 0 } }

            LazyColumn {
                // peek reads an item without prompting a page load. An item that is not loaded yet
                // gets an index key, for example "announcement-3" at index 3.
                items(items.itemCount, key = { index -> items.peek(index)?.id ?: "announcement-$index" }) { index ->
                    val item = items[index] ?: return@items
                    // The id and read flag come from the preview; the other navigation arguments
                    // are read from the clicked item and may be null when the author is missing.
                    AnnouncementPreview(announcement = item, onClickListener = { id, read ->
                        val author = item.author
                        val authorPhoto = author?.avatar
                        val title = item.title
                        val authorName = item.author?.name

                        val directions = AnnouncementListFragmentDirections.create(
                            announcementId = id,
                            wasUnread = read,
                            avatarUrl = authorPhoto,
                            title = title,
                            authorName = authorName,
                            displayDate = item.displayDate)
                        navigateTo(findNavController(), directions)
                    })
                }
                // This footer is always part of the list and shows the indicator only while the
                // paging append state is Loading. The paging LoadState is written in full because
                // the imported LoadState is the view model's own type.
                item {
                    val loading = items.loadState.append
                    if (loading == androidx.paging.LoadState.Loading) {
                        BambooPagingLoadingIndicator()
                    }
                }
            }
            if (isEmpty.value) {
                // It is drawn after the LazyColumn, so it sits over the empty list. It also
                // appears before the first page arrives, since itemCount is 0 then.
                Box(modifier = Modifier
                    .fillMaxSize()
                    .verticalScroll(rememberScrollState()), contentAlignment = Alignment.Center) {
                    EmptyStateView(config = createFeedStyle())
                }
            }
        })
    }

    private fun createFeedStyle(): EmptyStateViewConfig {
        return EmptyStateViewConfig(R.string.no_announcements_empty_text, -1, imageResource = R.drawable.ic_announcements_empty)
    }

    /**
     * Calls from pull-to-refresh and from the refresh trigger both end here, and viewModel.refresh
     * runs whatever the value of force.
     */
    override fun refresh(force: Boolean)
    {
        viewModel.refresh()
    }

    override fun attachLifecycle(viewLifecycleOwner: LifecycleOwner)
    {
        super.attachLifecycle(viewLifecycleOwner)
        // These observers stop with the view lifecycle, so a recreated view registers them again
        // here.
        viewModel.getState().observe(viewLifecycleOwner, onLoadStateResult)
        viewModel.getRefreshTrigger().observe(viewLifecycleOwner, onRefreshResult)
        viewModel.getRetryTrigger().observe(viewLifecycleOwner, showNotificationDialog)
    }

    override fun onDestroyView()
    {
        super.onDestroyView()
        val recyclerView = view?.findViewById<RecyclerView>(R.id.feed_recyclerview)
        recyclerView?.let {
            it.adapter = null
        }
    }

    override fun onStart()
    {
        super.onStart()
        // The title is set on every start. Nothing happens if the activity or its toolbar is null.
        getMainActivity()?.toolbar?.setTitle(getString(R.string.announcements))
    }

    private val onLoadStateResult : Observer<ConsumableEvent<LoadState>> = Observer {
        // consume() yields the state only once, so the view model handles each event once.
        it.consume()?.let { state ->
            viewModel.handleState(state)
            // The trace stops once loading ends, whether it finished or failed.
            if (state == LoadState.DONE || state == LoadState.ERROR) {
                screenLoadTrace.stop()
            }
        }
    }

    private val onRefreshResult : Observer<ConsumableEvent<Unit>> = Observer {
        it.consume()?.let {
            refresh(true)
        }
    }

    private val showNotificationDialog : Observer<ConsumableEvent<Unit>> = Observer {
        it.consume()?.let {
            // The retry trigger opens the Announcements notification dialog through the fragment's
            // nav controller.
            NotificationDialogNavigator.navigateToDialog(findNavController(), NotificationDialogType.Announcements)
        }
    }
}
