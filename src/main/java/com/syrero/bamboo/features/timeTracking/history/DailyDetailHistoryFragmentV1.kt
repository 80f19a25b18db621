/*
 * Shows the single-day change history with a data-bound XML layout and a RecyclerView instead of
 * Compose. As in the Compose screen, the view model is scoped to this destination's back-stack
 * entry and built from navigation arguments. onViewCreated binds the view model to the layout,
 * sets the title and requests a load. attachLifecycle observes the view model's result, and each
 * emission builds a new adapter from the loaded history.
 */
package com.syrero.bamboo.features.timeTracking.history

import accessibility.AnalyticsTracker
import androidx.fragment.app.viewModels
import androidx.lifecycle.LifecycleOwner
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import activity.getMainActivity
import app.ui.binding.HistoryFragmentBinding
import app.util.viewBinding
import com.syrero.bamboo.R
import com.syrero.bamboodata.baseClasses.BaseFragment
import com.syrero.bamboodata.baseClasses.BaseViewModel
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import timetracking.history.detail.ChangeHistoryAdapter
import timetracking.history.detail.DailyDetailHistoryV1Args
import timetracking.history.detail.LegacyDailyDetailHistoryViewModel
import timetracking.history.detail.LegacyDailyDetailHistoryViewModelFactory

/**
 * Displays change history for a single day.
 */

class DailyDetailHistoryFragmentV1 : BaseFragment() {
    private val navArgs: DailyDetailHistoryV1Args by navArgs()

    private val backStackEntry by lazy { findNavController().getBackStackEntry(R.id.dailyDetailHistoryFragmentV1) }

    private val viewModel: LegacyDailyDetailHistoryViewModel by viewModels(
        ownerProducer = { backStackEntry },
        extrasProducer = { backStackEntry.defaultViewModelCreationExtras },
        factoryProducer = { createViewModelFactory() }
    )
    /**
     * Bound from requireView, so the binding may only be used after onCreateView has returned the
     * view.
     */
    private val binding by viewBinding { HistoryFragmentBinding.bind(requireView()) }

    private fun createViewModelFactory(): LegacyDailyDetailHistoryViewModelFactory {
        return LegacyDailyDetailHistoryViewModelFactory(
            navArgs.dailyDetailHistoryV1Args
        )
    }

    /**
     * Goes through the binding, so it is only valid while the view exists.
     */
    override fun getSecondarySwipeRefresh(): SwipeRefreshLayout {
        return binding.refreshLayout
    }

    override fun getViewModel(): BaseViewModel {
        return viewModel
    }

    /**
     * The force flag is not read: every refresh reloads the history.
     */
    override fun refresh(force: Boolean) {
        viewModel.loadHistory()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AnalyticsTracker.trackScreen(
            "screen_Daily Detail History", AnalyticsTracker.isMeParams(
                navArgs.dailyDetailHistoryV1Args.employeeId
            )
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return createContentView(R.layout.history_fragment, inflater, container)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Gives the layout's binding expressions access to the view model.
        binding.setViewModel(viewModel)

        // set activity/fragment title
        getMainActivity()?.setTitle(getString(com.syrero.bamboo.R.string.daily_recap_changes_for_request_text))

        // The RecyclerView needs a layout manager before it can show the adapter set later in
        // bindChangeHistory.
        binding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        binding.recyclerView.adapter

        refresh(true)
    }

    private fun bindChangeHistory() {
        // Returns early when nothing is loaded yet or the loaded day has no events, which leaves
        // any previous adapter in place.
        val dailyDetailHistory = viewModel.dailyDetailHistory ?: return
        val historyEvents = dailyDetailHistory.changeHistoryEvents ?: return
        // A new adapter is created on each result; its date comes from the navigation arguments,
        // not from the loaded history.
        binding.recyclerView.adapter =
            ChangeHistoryAdapter(navArgs.dailyDetailHistoryV1Args.date, historyEvents)
    }

    override fun attachLifecycle(viewLifecycleOwner: LifecycleOwner) {
        super.attachLifecycle(viewLifecycleOwner)
        // Observing with the view lifecycle owner removes the observer when the view is destroyed,
        // so bindChangeHistory never touches the binding without a view.
        viewModel.result.observe(viewLifecycleOwner) { bindChangeHistory() }
    }
}
