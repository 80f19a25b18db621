/*
 * Shows the user's pending feedback requests as a Compose list inside a modal screen, and opens
 * the feedback form for a chosen request. Its InboxViewModel is scoped to the feedback_fragment
 * navigation graph, so screens in that graph share it. Creating the view starts a refresh.
 * inboxObserver turns the returned inbox summary into PendingFeedbackRequest items and writes them
 * into the pending-feedback LiveData that MainView observes. A refresh event from the view model
 * then either closes the screen or reloads it, depending on how many items the last summary held.
 */
package com.syrero.bamboo.features.performance.feedback.homePage

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.platform.ComposeView
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import androidx.navigation.navGraphViewModels
import activity.getMainActivity
import app.data.state.ApiResult
import app.data.state.OutcomeState
import app.inbox.feedback.InboxViewModel
import app.inbox.feedback.InboxViewModelFactory
import com.syrero.bamboo.R
import com.syrero.bamboodata.baseClasses.ModalFragment
import com.syrero.android.models.inbox.FeedbackInboxItem
import com.syrero.android.models.inbox.InboxItemType
import com.syrero.android.models.inbox.InboxSummary
import com.syrero.android.models.performance.feedback.PendingFeedbackRequest
import feedback.alerts.PendingAlertListConfig
import feedback.alerts.PendingRequestsList
import compose.basicviews.loadView as BambooBaseLoadView
import activity.setTitle2
import messages.MessageType
import accessibility.ConsumableEvent

class CurrentFeedbackFragment : ModalFragment() {

    private val viewModel: InboxViewModel by navGraphViewModels(R.id.feedback_fragment) {
        InboxViewModelFactory()
    }


    /**
     * Both observers are tied to the view's lifecycle owner, so they stop when the view is
     * destroyed.
     */
    override fun attachLifecycle(viewLifecycleOwner: LifecycleOwner) {
        super.attachLifecycle(viewLifecycleOwner)
        viewModel.getSummaryLiveData().observe(viewLifecycleOwner, inboxObserver)
        viewModel.refreshEvent.observe(viewLifecycleOwner, dismissObserver)
    }

    @Composable
    fun MainView() {
        // The cast reads the same MutableLiveData that inboxObserver writes, and each new value
        // recomposes the list.
        val pendingFeedbackRequests by (viewModel.getPendingFeedback() as MutableLiveData<List<PendingFeedbackRequest>>).observeAsState()

        // A row click passes on the request's id and responder names; navigateToFeedbackForm
        // ignores a request without an id.
        val pendingAlertListConfig =
            PendingAlertListConfig(
                pendingRequests = pendingFeedbackRequests,
                rowButtonOnClick = { request ->
                    navigateToFeedbackForm(
                        request?.id,
                        request?.responder?.displayFirstName,
                        request?.responder?.lastName
                    )
                }
            )

        // The onRefresh callback forces a reload with refresh(true), unlike the plain refresh
        // called in onViewCreated.
        BambooBaseLoadView(viewModel = viewModel, onRefresh = {
            viewModel.refresh(true)
        }) {
            PendingRequestsList(
              pendingAlertListConfig = pendingAlertListConfig
            )
        }

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return ComposeView(requireContext()).apply {
                    setContent {
                        MainView()
                    }
        }
    }

    override fun onStart() {
        super.onStart()
        // Setting the title in onStart restores it each time the screen starts again; the call is
        // skipped when there is no main activity.
        getMainActivity()?.setTitle2(getString(R.string.currentFeedback))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Initial load; its result arrives in inboxObserver.
        viewModel.refresh()
    }

    /**
     * Uses only the inbox whose type matches the Feedback type. stopLoading runs after every
     * result, whatever its status.
     */
    private val inboxObserver = Observer<ApiResult<InboxSummary>> {
        when (it.status) {
            OutcomeState.SUCCESS -> {
                val inboxSummary = it.data
                inboxSummary?.let { summary ->
                    summary.addPersonsToInboxItems()

                    val feedbackInbox = summary.inboxes
                        ?.firstOrNull { inbox -> inbox.type == InboxItemType.Feedback.type }

                    // page holds the number of items in that inbox, counting items of every class,
                    // or 0 when there is no such inbox; dismissObserver compares it with 1.
                    val currentLength = feedbackInbox?.items?.size ?: 0
                    viewModel.page = currentLength

                    // Only FeedbackInboxItem entries are mapped. Persons are filled in from the
                    // summary, or from an empty list, before targetEmployee is copied as the
                    // responder. The due date is passed as its time value, or null.
                    feedbackInbox?.items?.filterIsInstance<FeedbackInboxItem>()
                        ?.let { currentFeedbackList ->
                            (viewModel.getPendingFeedback() as MutableLiveData<List<PendingFeedbackRequest>>).value =
                                currentFeedbackList.map { feedbackInboxItem ->

                                    feedbackInboxItem.populatePersons(persons = summary.persons.orEmpty())
                                    PendingFeedbackRequest(
                                      feedbackInboxItem.id,
                                      feedbackInboxItem.targetEmployeeId,
                                      feedbackInboxItem.dueDate?.time,
                                      false
                                    ).apply {
                                        responder = feedbackInboxItem.targetEmployee
                                    }
                                }

                        }
                }
            }
            OutcomeState.ERROR -> {
                // On error the list keeps its previous value and only a failure snackbar appears.
                showSnackbarMessage(getString(R.string.failedBambooServer), MessageType.Failure)
            }
        }
        viewModel.stopLoading()
    }

    private fun navigateToFeedbackForm(
        feedbackId: String?,
        firstName: String?,
        lastName: String?
    ) {
        // A null id skips navigation, and missing names become empty strings.
        feedbackId?.let {
            findNavController().navigate(
              FeedbackNavigation.buildRoute(it, firstName ?: "", lastName ?: "", true)
            )
        }
    }

    private fun navigateBack() {
        findNavController().popBackStack()
    }

    /**
     * The block runs only when consume() returns a value. Example: with page 0 or 1 the screen is
     * popped; with page 3 the inbox is reloaded with refresh(true).
     */
    private val dismissObserver: Observer<ConsumableEvent<Unit>> = Observer {
        it.consume()?.apply {
            if (viewModel.page <= 1) {
                navigateBack()
            } else {
                viewModel.refresh(true)
            }
        }
    }
}
