/*
 * Shows the change history for one day as a Compose screen inside a modal fragment. The view model
 * is scoped to this destination's navigation back-stack entry and is built by a factory from the
 * navigation arguments. onViewCreated sets the title and calls refresh, which asks the view model
 * for history. The composable collects the view model's uiState and redraws the header and the
 * list whenever that state changes.
 */
package com.syrero.bamboo.features.timeTracking.history

import accessibility.AnalyticsTracker
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import activity.getMainActivity
import changehistory.ChangeHistoryHeader
import changehistory.ChangeHistoryList
import com.syrero.bamboo.R
import com.syrero.bamboodata.baseClasses.BaseViewModel
import com.syrero.bamboodata.baseClasses.ModalFragment
import compose.basicviews.loadView
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import theme2.BambooTheme
import theme2.LocalColors
import timetracking.history.detail.DailyDetailHistoryArgs
import timetracking.history.detail.DailyDetailHistoryViewModel
import timetracking.history.detail.DailyDetailHistoryViewModelFactory

class DailyDetailHistoryFragment : ModalFragment() {
    private var secondarySwipeRefresh: SwipeRefreshLayout? = null
    private var bottomContainer: ViewGroup? = null

    /**
     * Lazy, so the nav controller is looked up only on first use, once the fragment is attached;
     * getBackStackEntry throws if this destination is not on the back stack.
     */
    private val backStackEntry by lazy { findNavController().getBackStackEntry(R.id.dailyDetailHistoryFragment) }

    /**
     * Owning the view model by the back-stack entry keeps it alive as long as that entry, not just
     * this fragment's view, and the entry's creation extras supply its saved state.
     */
    private val viewModel: DailyDetailHistoryViewModel by viewModels(
        ownerProducer = { backStackEntry },
        extrasProducer = { backStackEntry.defaultViewModelCreationExtras },
        factoryProducer = { createViewModelFactory() }
    )
    private val navArgs: DailyDetailHistoryArgs by navArgs()

    override fun getBottomContainer(): ViewGroup? {
        return bottomContainer
    }

    override fun getViewModel(): BaseViewModel {
        return viewModel
    }

    /**
     * Reads navArgs, so the fragment arguments must already be set when the view model is first
     * accessed.
     */
    private fun createViewModelFactory(): DailyDetailHistoryViewModelFactory {
        return DailyDetailHistoryViewModelFactory(
            navArgs.dailyDetailHistoryArgs
        )
    }

    override fun getSecondarySwipeRefresh(): SwipeRefreshLayout? {
        return secondarySwipeRefresh
    }

    /**
     * The force flag is not read: every refresh re-requests the history.
     */
    override fun refresh(force: Boolean) {
        viewModel.requestHistory()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Tracked in onCreate rather than onViewCreated, so recreating the view from the back
        // stack does not report the screen again.
        AnalyticsTracker.trackScreen(
            "screen_Daily Detail History", AnalyticsTracker.isMeParams(
                navArgs.dailyDetailHistoryArgs.employeeId
            )
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = ComposeView(requireContext()).apply {
        setContent {
            BambooTheme {
                renderChangeHistory()
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // set activity/fragment title
        getMainActivity()?.setTitle(getString(com.syrero.bamboo.R.string.daily_recap_changes_for_request_text))

        // Loads history every time the view is created, including on return from the back stack.
        refresh(true)
    }

    @Composable
    private fun renderChangeHistory() {
        // Reading the collected state's value ties this composable to uiState, so each new
        // emission recomposes both the header and the list.
        val data = viewModel.uiState.collectAsState().value
        Column(
            modifier = Modifier.background(LocalColors.current.background),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            ChangeHistoryHeader(data.dateLabel, data.hoursAndMinutes, data.historyCount)
            // The list content and the refresh callback are handed to loadView together with the
            // view model.
            loadView(
                viewModel = viewModel,
                onRefresh = { refresh(true) },
                content = {
                    ChangeHistoryList(
                        list = data.changeHistoryEvent,
                        date = data.date
                    )
                }
            )
        }
    }
}
