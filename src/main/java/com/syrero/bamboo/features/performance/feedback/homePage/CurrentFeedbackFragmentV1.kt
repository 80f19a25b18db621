/*
 * Shows the user's pending feedback requests from the inbox summary and opens a chosen one for
 * editing. When the view is created, the fragment shows a loading indicator and asks the
 * nav-graph-scoped InboxViewModel to refresh. The summary LiveData observer then either rebuilds
 * the list or reports an error, and ends the loading state in both cases. The observer stores the
 * feedback item count in the view model's page field. The back-event observer later reads that
 * count to decide whether to pop this screen or refresh again.
 */
package com.syrero.bamboo.features.performance.feedback.homePage

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.navigation.navGraphViewModels
import com.syrero.bamboo.R
import com.syrero.bamboodata.baseClasses.ModalFragment
import com.syrero.android.models.Person
import com.syrero.android.models.inbox.FeedbackInboxItem
import com.syrero.android.models.inbox.Inbox
import com.syrero.android.models.inbox.InboxItemType
import com.syrero.android.models.inbox.InboxSummary
import databinding.CurrentFeedbackFragmentBinding
import accessibility.ConsumableEvent
import activity.getMainActivity
import app.inbox.feedback.InboxViewModel
import app.inbox.feedback.InboxViewModelFactory
import app.data.state.ApiResult
import app.data.state.OutcomeState
import app.util.viewBinding
import messages.MessageType

/**
 * Displays the current feedback requests.
 */
class CurrentFeedbackFragmentV1 : ModalFragment() {
    /**
     * Bound lazily through requireView(), so it must not be read before onCreateView has returned
     * a view.
     */
    private val binding by viewBinding { bind() }
    /**
     * Scoped to feedback_nav_graph, so every destination in that graph shares this instance and it
     * outlives this fragment while the graph stays on the back stack.
     */
    private val viewModel: InboxViewModel by navGraphViewModels(R.id.feedback_nav_graph) {
        createViewModelFactory()
    }
    private val inboxObserver: Observer<ApiResult<InboxSummary>> =
        Observer { viewState ->
            handleInboxState(viewState)
        }

    private val navigateBackObserver: Observer<ConsumableEvent<Unit>> =
        Observer { event ->
            handleBackEvent(event)
        }

    override fun attachLifecycle(viewLifecycleOwner: LifecycleOwner) {
        super.attachLifecycle(viewLifecycleOwner)

        // Both observers use the view lifecycle owner passed in, so updates arrive only while this
        // fragment's view exists.
        viewModel.getSummaryLiveData().observe(viewLifecycleOwner, inboxObserver)
        viewModel.refreshEvent.observe(viewLifecycleOwner, navigateBackObserver)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        return inflater.inflate(R.layout.current_feedback_fragment, container, false)
    }

    override fun onStart() {
        super.onStart()
        // If no main activity is found, the toolbar title is left unchanged.
        getMainActivity(this)?.setToolbarTitle(getString(R.string.current_feedback_fragment_title))
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)
        // The indicator stays until handleInboxState calls finishLoading on SUCCESS or ERROR.
        showLoadingIndicator()
        viewModel.refresh()
    }

    private fun handleInboxState(viewState: ApiResult<InboxSummary>) {
        when (viewState.status) {
            OutcomeState.SUCCESS -> {
                viewState.data?.run {
                    addPersonsToInboxItems()
                    val feedbackInbox: Inbox? =
                        inboxes?.firstOrNull { inbox -> inbox.type == InboxItemType.Feedback.type }
                    // Counts every item in the feedback inbox, before the cast filter below, and
                    // falls back to 0 when the inbox or its items are missing; for example, 3
                    // items give page 3.
                    viewModel.page = (if (feedbackInbox != null) feedbackInbox.items?.size ?: 0 else 0)
                    val items: List<FeedbackInboxItem>? = feedbackInbox?.items
                        ?.mapNotNull { it as? FeedbackInboxItem }

                    // With no feedback inbox or a null item list, the previous list is left in
                    // place; an empty list still replaces it with an empty view.
                    if (items != null) {
                        // Clearing first keeps repeated refreshes from stacking several lists
                        // inside the scroll view.
                        binding.scrollView.removeAllViews()
                        binding.scrollView.addView(
                            CurrentFeedbackListView(requireContext())
                                .also { listView ->
                                    listView.setFeedbackItems(items) { id, person ->
                                        onFeedbackSelected(id, person)
                                    }
                                },
                        )
                    }
                }
                finishLoading()
            }
            OutcomeState.ERROR -> {
                showSnackbarMessage(
                    getString(R.string.error_failed_to_load_data), MessageType.Failure,
                )
                finishLoading()
            }
        }
    }

    private fun onFeedbackSelected(
        id: String?,
        person: Person?,
    ) {
        navigateToFeedback(
            id,
            person?.displayFirstName,
            person?.lastName,
        )
    }

    private fun navigateToFeedback(
        feedbackId: String?,
        targetFirstName: String?,
        targetLastName: String?,
    ) {
        // A null id makes the selection do nothing, and missing names are passed on as empty
        // strings.
        if (feedbackId != null) {
            val directions =
                FeedbackRouteBuilder.buildRoute(
                    feedbackId,
                    targetFirstName.orEmpty(),
                    targetLastName.orEmpty(),
                    true, // Flag to indicate the user came from home
                )
            findNavController().navigate(directions)
        }
    }

    private fun navigateBack() {
        findNavController().popBackStack()
    }

    // Goes back when at most one feedback item was listed, otherwise refreshes.
    private fun handleBackEvent(event: ConsumableEvent<Unit>) {
        // Acts only when consume() returns a value: with page 0 or 1 the screen pops, while page
        // 3, for example, calls refresh(true) and the screen stays.
        event.consume()?.also {
            if (viewModel.page <= 1) {
                navigateBack()
            } else {
                viewModel.refresh(true)
            }
        }
    }

    private fun bind(): CurrentFeedbackFragmentBinding {
        return CurrentFeedbackFragmentBinding.bind(requireView())
    }

    private fun createViewModelFactory(): ViewModelProvider.Factory {
        return InboxViewModelFactory()
    }
}
