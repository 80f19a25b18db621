/*
 * Shows a paged, pull-to-refresh list of announcements and opens details when an item is tapped.
 * The view model is shared across the announcement_fragments navigation graph, and it supplies
 * LiveData streams that are observed for the lifetime of the view. Paging data goes to the
 * adapter, count events switch between the list and the empty state, and load-state events go back
 * to the view model. Some streams carry ConsumableEvent wrappers, so each event is acted on only
 * once. A performance trace runs from attach until the first DONE or ERROR load state.
 */
package com.syrero.bamboo.features.announcements

import accessibility.ConsumableEvent
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import androidx.navigation.navGraphViewModels
import androidx.paging.PagingData
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import activity.getMainActivity
import app.common.ui.EmptyStateConfig
import app.compose.views.NotificationDialogNavigator
import app.ui.lists.ListDividerDecoration
import app.util.getResourceValue
import app.util.navigateSafely
import app.util.viewBinding
import announcements.AnnouncementAdapter
import announcements.AnnouncementsScreenViewModel
import announcements.LoadState
import com.syrero.bamboo.R
import com.syrero.bamboo.databinding.AnnouncementListFragmentBinding
import com.syrero.bamboodata.BambooApplication
import com.syrero.bamboodata.baseClasses.BaseViewModel
import com.syrero.bamboodata.baseClasses.ModalFragment
import com.syrero.android.models.NotificationDialogType
import com.syrero.android.models.announcements.Announcement
import com.google.firebase.Firebase
import com.google.firebase.perf.performance

/**
 * A fragment that represents a list of Announcements.
 */
internal class AnnouncementListFragmentV1 : ModalFragment() {

    /**
     * Scoped to the navigation graph rather than this fragment, so other destinations in that
     * graph see the same instance and its data.
     */
    val viewModel by navGraphViewModels<AnnouncementsScreenViewModel>(R.id.announcement_fragments)
    /**
     * Bound lazily from requireView(), so it can only be used once the view exists.
     */
    private val binding by viewBinding { AnnouncementListFragmentBinding.bind(requireView()) }
    /**
     * Created with the fragment; it is started in onAttach and stopped in onLoadStateChanged.
     */
    private val loadTrace = Firebase.performance.newTrace("screen_announcements_load")

    /**
     * Assigned in setupRecycler; onAnnouncementsChanged reads it, so it must be set before the
     * first PagingData arrives.
     */
    private lateinit var adapter: AnnouncementAdapter

    /**
     * Observers are kept as fields, so the same instances are registered each time the view
     * lifecycle is attached.
     */
    private val announcementsObserver = Observer<PagingData<Announcement>>(::onAnnouncementsChanged)
    private val loadStateObserver = Observer<ConsumableEvent<LoadState>>(::onLoadStateChanged)
    private val retryObserver = Observer<ConsumableEvent<Unit>>(::onRetryRequested)
    private val countObserver = Observer<ConsumableEvent<Pair<Int, Int?>>>(::onCountChanged)
    private val notificationDialogObserver = Observer<ConsumableEvent<Unit>>(::onNotificationRequested)

    override fun getBaseViewModel(): BaseViewModel = viewModel

    override fun getPrimarySwipeRefresh(): SwipeRefreshLayout? = binding.swipeRefresh

    /**
     * Every refresh, forced or not, goes to viewModel.refresh().
     */
    override fun refresh(force: Boolean) {
        viewModel.refresh()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        loadTrace.start()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return createContentView(R.layout.list_refresh, inflater, container)
    }

    /**
     * Each registration is tied to viewLifecycleOwner, so observers are removed when the view is
     * destroyed and added again for a new view.
     */
    override fun attachLifecycle(viewLifecycleOwner: LifecycleOwner) {
        super.attachLifecycle(viewLifecycleOwner)

        viewModel.apply {
            getAnnouncements().observe(viewLifecycleOwner, announcementsObserver)
            getState().observe(viewLifecycleOwner, loadStateObserver)
            getCountsData().observe(viewLifecycleOwner, countObserver)
            getRefreshTrigger().observe(viewLifecycleOwner, retryObserver)
            getRetryTrigger().observe(viewLifecycleOwner, notificationDialogObserver)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Detaches the adapter so the destroyed view no longer holds it; setupRecycler builds a
        // new one for the next view.
        view?.findViewById<RecyclerView>(R.id.recyclerView)?.adapter = null
    }

    override fun onStart() {
        super.onStart()

        // The title is set on every start, so it is restored when returning to this screen.
        getMainActivity()?.toolbar?.setTitle(getString(R.string.announcements))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupRecycler()
    }

    /**
     * The empty state shows the add-activities label, no second value, and the add-page icon.
     */
    override fun getBinding(): EmptyStateConfig? {
        return EmptyStateConfig(
            BambooApplication.instance.getString(R.string.empty_state_add_activities_button_label),
            null,
            R.drawable.ic_toolbar_add_page
        )
    }

    private fun onNotificationRequested(event: ConsumableEvent<Unit>) {
        // Navigates only when consume() returns non-null, so a re-delivered event does not reopen
        // the dialog.
        event.consume()?.let {
            NotificationDialogNavigator.navigateToDialog(
                navController = findNavController(),
                dialogType = NotificationDialogType.Announcements
            )
        }
    }

    private fun onRetryRequested(event: ConsumableEvent<Unit>) {
        // Uses the same refresh path as pull-to-refresh.
        event.consume()?.let { refresh(true) }
    }

    private fun onCountChanged(event: ConsumableEvent<Pair<Int, Int?>>) {
        event.consume()?.let {
            // Show the list when there are items, the empty state otherwise.
            if (it.second != 0) showContent() else showEmptyState()
        }
    }

    private fun onLoadStateChanged(event: ConsumableEvent<LoadState>) {
        // The view model gets every state; the trace also watches for DONE or ERROR.
        event.consume()?.also { state ->
            viewModel.handleState(state)

            if (state == LoadState.DONE || state == LoadState.ERROR) {
                // Ends the load measurement at the first finished load, whether it succeeded or
                // failed.
                loadTrace.stop()
            }
        }
    }

    private fun onAnnouncementsChanged(data: PagingData<Announcement>) {
        // Submits against the view lifecycle, so paging work tied to this view ends with it.
        adapter.submitData(viewLifecycleOwner.lifecycle, data)
    }

    private fun setupRecycler() {
        binding.recyclerView.addItemDecoration(
            ListDividerDecoration(
                requireContext(),
                1,
                (BambooApplication.instance).getResourceValue(R.color.divider),
                4
            )
        )
        // The adapter calls navigateToDetails with the tapped item's id and unread flag.
        adapter = AnnouncementAdapter(::navigateToDetails)
        binding.recyclerView.adapter = adapter
    }

    private fun navigateToDetails(announcementId: String, isUnread: Boolean) {
        // Passes only the id and unread flag, using the V1 action rather than the six-argument
        // one.
        findNavController()
            .navigateSafely(
                AnnouncementListFragmentV1Directions.create(
                    announcementId,
                    isUnread
                )
            )
    }
}
