/*
 * Shows one employee table as two horizontally paged pages, current values and request history,
 * kept in step with a two-tab TabLayout: snapping the list selects a tab, and selecting a tab
 * scrolls the list. Events from the activity-scoped FieldChangeStatusViewModel and callbacks from
 * the adapter all lead into refresh or resetTabs. A refresh asks for new tab data, refetches the
 * table, resets the view model and restarts paging collection. Opening an edit saves the adapter's
 * scroll state, which is handed to the adapter built on the next view creation.
 */
package com.syrero.bamboo.features.employee.tables.viewing.history

import activity.getMainActivity
import accessibility.AnalyticsTracker
import accessibility.ConsumableEvent
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import com.syrero.bamboo.R
import com.syrero.bamboo.models.CurrentTableState
import com.syrero.bamboo.models.EditRowParams
import com.syrero.bamboodata.baseClasses.BaseViewModel
import com.syrero.bamboodata.baseClasses.ModalFragment
import com.syrero.bamboodata.models.RowChange
import com.syrero.bamboodata.models.RowChangeType
import com.syrero.bamboodata.models.fields.PageType
import com.syrero.android.models.fields.RowField
import com.google.android.material.tabs.TabLayout
import databinding.HistoryTableFragmentBinding
import app.features.history.HistoryTableFragmentArgs
import app.features.history.HistoryTableAdapter as HistoryTableTabAdapter
import app.features.history.HistoryTableViewModel
import app.features.history.HistoryTableViewModelFactory
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import app.util.attachSnapHelperWithListener
import app.tables.FieldChangeStatusViewModel
import app.util.viewBinding

class HistoryTableFragment : ModalFragment() {

    /**
     * Built lazily by a factory from the navigation params, so tableArgs is read only on first
     * access.
     */
    private val viewModel by viewModels<HistoryTableViewModel> { HistoryTableViewModelFactory(tableArgs.params) }
    private val binding by viewBinding { HistoryTableFragmentBinding.bind(requireView()) }
    private val tableArgs by navArgs<HistoryTableFragmentArgs>()
    /**
     * Activity scope lets events posted from other screens, such as the edit screen, reach this
     * fragment.
     */
    private val tabsViewModel by activityViewModels<FieldChangeStatusViewModel>()
    /**
     * Set just before navigating to an edit, cleared by clearEditState, and passed into the
     * adapter created in setUpRecyclerView.
     */
    private var adapterState: Parcelable? = null
    /**
     * Kept so each restart cancels the earlier collector instead of running two side by side.
     */
    private var historyJob: Job? = null

    override fun getViewModel(): BaseViewModel {
        return viewModel
    }

    /**
     * Observers are bound to the view lifecycle, so they stop when the view is destroyed and
     * rebind with the next view.
     */
    override fun attachLifecycle(viewLifecycleOwner: LifecycleOwner) {
        super.attachLifecycle(viewLifecycleOwner)
        tabsViewModel.pageTypeData.observe(viewLifecycleOwner, pageTypeObserver)
        tabsViewModel.rowChangeData.observe(viewLifecycleOwner, rowChangeObserver)
        viewModel.currentStateLiveData.observe(viewLifecycleOwner, currentStateObserver)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return createContentView(R.layout.history_table_fragment, inflater, container)
    }

    override fun onStart() {
        super.onStart()
        // Title from the group meta when there is one, otherwise from the table schema
        tableArgs.params.groupMeta?.let { groupMeta ->
            getMainActivity()?.toolbar?.let { toolbar ->
                toolbar.setTitle(groupMeta.label)
            }
        } ?: getMainActivity()?.toolbar?.let { toolbar ->
            toolbar.setTitle(tableArgs.params.tableSchema?.name)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Horizontal so the two pages sit side by side and the snap helper can page between them.
        binding.recyclerView.layoutManager =
            LinearLayoutManager(view.context, LinearLayoutManager.HORIZONTAL, false)
        setUpTabs()
        setUpRecyclerView()
    }

    /**
     * The flag in first decides visibility: (false, state) and (true, null) both clear, and only
     * (true, state) updates. The adapter must already be set, which setUpRecyclerView does in
     * onViewCreated.
     */
    private val currentStateObserver = Observer<Pair<Boolean, CurrentTableState?>> {
        val adapter = binding.recyclerView.adapter as HistoryTableTabAdapter
        val state = it.second
        if (state == null || !it.first) {
            adapter.clearCurrentState()
        } else {
            adapter.updateCurrentState(state)
        }
    }

    /**
     * Each call cancels the previous collection and launches a new one. collectLatest cancels a
     * submit still in progress when newer paging data arrives.
     */
    private val onHistoryViewPrepared: () -> Unit = {
        historyJob?.cancel()
        historyJob = viewLifecycleOwner.lifecycleScope.launch {
            // Collection runs while the lifecycle is at least CREATED and restarts if it drops
            // below and comes back.
            lifecycle.repeatOnLifecycle(Lifecycle.State.CREATED) {
                viewModel.pagingFlow.collectLatest {
                    (binding.recyclerView.adapter as HistoryTableTabAdapter).submitPagingData(it)
                }
            }
        }
    }

    /**
     * Acts only on events for this page type; peeking first leaves other pages' events unconsumed.
     * A null result from consume or a change type with no message skips both the message and the
     * refresh.
     */
    private val rowChangeObserver = Observer<ConsumableEvent<RowChange>?> {
        if (it?.peekContent()?.pageType == tableArgs.params.pageType) {
            when (it.consume()?.type) {
                RowChangeType.Request -> R.string.employee_field_request_saved
                RowChangeType.Save -> R.string.employee_field_change_saved
                RowChangeType.Delete -> R.string.employee_field_delete_saved
                else -> null
            }?.let { stringId ->
                showMessage(resources.getString(stringId))
                refresh()
            }
        }
    }

    private val pageTypeObserver = Observer<ConsumableEvent<PageType>> {
        // Only peeks first, so an event for another page type stays unconsumed for its owner.
        if (it.peekContent() == tableArgs.params.pageType && it.consume() != null) {
            // A null from consume() skips the refresh, so the event causes at most one refresh
            // here.
            refresh()
        }
    }

    /**
     * A null field means adding: an empty row from the view model opens with isEdit false, and
     * nothing opens if none is returned.
     */
    private val onFieldEdit: (RowField?) -> Unit = { field: RowField? ->
        if (field != null) {
            openEditRow(field, true)
        } else {
            viewModel.newEmptyRow()?.let {
                openEditRow(it, false)
            }
        }
    }

    private val onReloadRequest = { refresh() }
    private val onResetRequest = { resetTabs() }
    private val onAddRowRequest = { openAddRow() }

    /**
     * Without a table schema nothing happens. Scroll state is saved first so the history page can
     * come back to the same position.
     */
    private fun openEditRow(row: RowField, isEdit: Boolean) {
        tableArgs.params.tableSchema?.let {
            val params = EditRowParams.create(tableArgs.params.pageType, tableArgs.params.employeeId, row, isEdit, it, true)
            val adapter = binding.recyclerView.adapter as? HistoryTableTabAdapter
            adapterState = adapter?.saveHistoryScrollState()

            val action = HistoryTableFragmentDirections.toEditRowAction(params)
            findNavController().navigate(action)
        }
    }

    /**
     * Unlike editing, this saves no scroll state and also passes the group meta to the
     * destination.
     */
    private fun openAddRow() {
        tableArgs.params.tableSchema?.let {
            val action = HistoryTableFragmentDirections.toFutureAction(tableArgs.params.pageType, tableArgs.params.employeeId, it, tableArgs.params.groupMeta)
            findNavController().navigate(action)
        }
    }

    /**
     * Refresh is resetTabs plus clearEditState; the reset request from the adapter runs only
     * resetTabs and keeps scroll state and the paging job.
     */
    private fun refresh() {
        resetTabs()
        clearEditState()
    }

    private fun resetTabs() {
        tabsViewModel.requestRefresh(tableArgs.params.pageType, null)
        viewModel.fetchTableData()
    }

    /**
     * Dropping adapterState stops a later adapter from restoring a stale position.
     */
    private fun clearEditState() {
        adapterState = null
        viewModel.reset()
        onHistoryViewPrepared()
    }

    private fun setUpRecyclerView() {
        val snapHelper = PagerSnapHelper()
        // The listener receives the snapped page position; a position with no tab gives null in
        // selectTab and is ignored.
        binding.recyclerView.attachSnapHelperWithListener(snapHelper) { selectTab(it) }
        val adapter = HistoryTableTabAdapter(adapterState, onFieldEdit, onReloadRequest, onResetRequest, onHistoryViewPrepared, onAddRowRequest)
        binding.recyclerView.adapter = adapter
    }

    private fun selectTab(index: Int) {
        binding.tabLayout.getTabAt(index)?.run {
            binding.tabLayout.selectTab(this)
        }
    }

    private fun setUpTabs() {
        // Tabs must stay in the adapter's page order (0 current, 1 history), because tab positions
        // are used directly as list positions.
        val currentTab: TabLayout.Tab = binding.tabLayout.newTab().setText(R.string.current)
        binding.tabLayout.addTab(currentTab)
        val historyTab: TabLayout.Tab = binding.tabLayout.newTab().setText(R.string.request_history)
        binding.tabLayout.addTab(historyTab)
        binding.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                if (tab != null) {
                    // Selecting from a snap selects the tab that is already current, which goes to
                    // the empty onTabReselected, so scrolling and selecting do not loop.
                    binding.recyclerView.smoothScrollToPosition(tab.position)

                    // The history tab reports a fixed screen name; every other tab uses the view
                    // model's.
                    AnalyticsTracker.trackScreen(if (tab == historyTab) "screen_History_Table_Previous" else viewModel.screenName)
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
            }

            override fun onTabReselected(tab: TabLayout.Tab) {
            }

        })
    }
}
