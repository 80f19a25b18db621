/*
 * Shows the review step of a feedback form in a modal and handles what happens after the form is
 * submitted. The screen is drawn in Compose from feedbackFormViewModel's uiState. Submitting calls
 * completeFeedbackForm, and resultObserver reacts to what completeResult emits by popping the
 * form's nav graph and showing a message. The toolbar's primary action takes a separate path that
 * submits the current answers and leaves at once.
 */
package com.syrero.bamboo.features.performance.feedback.form

import accessibility.ConsumableEvent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.navigation.navGraphViewModels
import activity.getMainActivity
import app.activity.handleCompletion
import activity.setTitle2
import activity.showCompletionForMessage
import app.data.state.ApiResult
import app.data.state.OutcomeState
import app.feedback.form.FeedbackFormReviewFragmentArgs
import app.feedback.form.FeedbackFormViewModel
import app.inbox.feedback.InboxViewModel
import assessment.filepane.PerformanceFormReviewScreen
import com.syrero.bamboo.models.CompletionConfig
import com.syrero.bamboodata.baseClasses.BaseViewModel
import com.syrero.bamboodata.baseClasses.ModalFragment
import com.syrero.android.models.NotificationDialogType
import deeplink.viewmodel.DeepLinkViewModel
import messages.MessageType

class FeedbackFormReviewFragment : ModalFragment() {
    /**
     * Scoped to a nav graph, so it is shared with the other form screens until that graph's entry
     * is popped.
     */
    private val feedbackFormViewModel: FeedbackFormViewModel by navGraphViewModels(2131362823)
    /**
     * Navigation arguments; only targetEmployeeFirstName is read.
     */
    private val reviewViewModel: FeedbackFormReviewFragmentArgs by navArgs()

    private val completionViewModel: DeepLinkViewModel by activityViewModels()

    private val dialogViewModel: InboxViewModel by navGraphViewModels(2131362509)

    /**
     * Any status other than SUCCESS or ERROR does nothing here.
     */
    private val resultObserver = Observer<ApiResult<Unit>> {
        when (it.status) {
            OutcomeState.SUCCESS -> {
                // The message string is formatted with the target employee's first name.
                val successMessage = getString(2132019004, reviewViewModel.targetEmployeeFirstName)
                if (feedbackFormViewModel.cameFromHome) {
                    val config = CompletionConfig(
                        notificationDialogType = NotificationDialogType.InboxItem,
                        accessibilityMessage = successMessage,
                        popToNameResId = 2132017894,
                        popToDestinationId = 2131362509,
                        defaultHandler = {
                            showSuccessMessage(successMessage)
                        })
                    // Both refresh signals are sent before the pop, while this fragment is still
                    // attached.
                    dialogViewModel.refreshEvent.value = ConsumableEvent(Unit)
                    completionViewModel.triggerRefresh()
                    this.findNavController().popBackStack(2131362823, true)
                    handleCompletion(this, config)
                } else {
                    // The back stack is already popped here, so popBack is passed as false.
                    this.findNavController().popBackStack(2131362823, true)
                    showCompletionForMessage(
                        this,
                        message = successMessage,
                        viewModel = completionViewModel,
                        controller = findNavController(),
                        type = MessageType.Success,
                        popBack = false
                    )
                }
            }
            OutcomeState.ERROR -> {
                showMessageDialog(getString(2132017994))
            }
        }
    }

    /**
     * Uses the view's lifecycle owner, so the observer is dropped when the view is destroyed. It
     * is not added twice across view recreations.
     */
    override fun attachLifecycle(viewLifecycleOwner: LifecycleOwner) {
        super.attachLifecycle(viewLifecycleOwner)
        feedbackFormViewModel.completeResult.observe(viewLifecycleOwner, resultObserver)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) = ComposeView(requireContext()).apply {
        // Collecting uiState as state recomposes the screen on each emission.
        setContent {
            val state by feedbackFormViewModel.uiState.collectAsState()
            PerformanceFormReviewScreen(
                null,
                feedbackFormViewModel,
                state,
                {
                    // Selects the last question before popping one step, so the previous screen
                    // opens on it.
                    feedbackFormViewModel.selectLastQuestion()
                    findNavController().popBackStack()
                },
                { _ -> feedbackFormViewModel.completeFeedbackForm() },
                { }
            )
        }
    }

    override fun getViewModel(): BaseViewModel = feedbackFormViewModel

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Runs each time the view is created, so the overview is rebuilt after returning from a
        // question.
        feedbackFormViewModel.buildAssessmentOverview()
    }

    override fun onStart() {
        super.onStart()
        // Applied on every start because the toolbar belongs to the activity and other screens may
        // change it.
        configureToolbar()
    }

    private fun configureToolbar() {
        // If there is no main activity, nothing is configured.
        getMainActivity()?.let {
            it.setTitle2(getString(2132017894))
            it.toolbar?.mainToolbar?.setNavigationIcon(null)
            it.toolbar?.setRightButtonTextView(getString(2132017959))
            it.setPrimaryActionListener {
                finishReview()
            }
        }
    }

    /**
     * Does not wait for a result: the success snackbar shows and the graph is popped right after
     * the answers are submitted.
     */
    private fun finishReview() {
        // Runs before the pop, while the graph-scoped view model is still on the back stack.
        resetFormState()
        val message = getString(2132018820)
        showSnackbarMessage(message, MessageType.Success)
        findNavController().popBackStack(2131362823, true)
    }

    private fun showSuccessMessage(message: String) {
        showSnackbarMessage(message, MessageType.Success)
    }

    private fun resetFormState() {
        // Saves the current question with false before the answers are submitted.
        feedbackFormViewModel.saveCurrentQuestion(false)
        feedbackFormViewModel.submitCurrentAnswers()
    }
}
