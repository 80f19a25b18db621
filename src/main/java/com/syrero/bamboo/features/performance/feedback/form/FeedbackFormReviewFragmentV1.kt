/*
 * Shows a read-only list of the answered feedback questions in a modal, with Done and Cancel in
 * the footer and Submit on the main activity toolbar. The questions come from a view model shared
 * across the feedback navigation graph. Submit calls its submit(), and the fragment observes the
 * result: on success it pops the whole feedback graph and then either runs the completion flow
 * with refresh signals or shows a completion message, and on error it shows a dialog. The content
 * and footer are filled in onViewCreated, while the toolbar is set up again on every onStart.
 */
package com.syrero.bamboo.features.performance.feedback.form

import viewconfig.ActionButtonsState
import messages.MessageType
import accessibility.ConsumableEvent
import activity.getMainActivity
import app.activity.handleCompletion
import activity.showCompletionForMessage
import app.data.state.ApiResult
import app.data.state.OutcomeState
import app.feedback.form.FeedbackFormReviewFragmentV1Args
import app.feedback.form.FeedbackFormViewModel2
import app.inbox.feedback.InboxViewModel
import app.util.viewBinding
import app.util.slideInFromRight
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.navigation.navGraphViewModels
import com.syrero.bamboo.R
import com.syrero.bamboo.databinding.FeedbackFormReviewFragmentBinding
import com.syrero.bamboo.models.CompletionConfig
import com.syrero.bamboodata.baseClasses.BaseViewModel
import com.syrero.bamboodata.baseClasses.ModalFragment
import com.syrero.bamboodata.models.BambooButtonConfig
import com.syrero.android.models.NotificationDialogType
import com.syrero.bamboodata.stores.CompanyStore
import com.syrero.bamboodata.stores.FeatureToggle
import deeplink.viewmodel.DeepLinkViewModel
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

/**
 * Feedback Form Review Fragment
 *
 * Displays a read-only review of all filled feedback questions before submission.
 */
class FeedbackFormReviewFragmentV1 : ModalFragment() {

    // Navigation arguments
    private val formViewModel by navArgs<FeedbackFormReviewFragmentV1Args>()
    /**
     * Binds to requireView(), so it must not be used before onCreateView has returned a view.
     */
    private val binding by viewBinding { FeedbackFormReviewFragmentBinding.bind(requireView()) }

    /**
     * Scoped to the feedback navigation graph, so the questions, the current-question pointer and
     * the submit result are shared with the other screens of that graph.
     */
    private val feedbackViewModel: FeedbackFormViewModel2 by navGraphViewModels(R.id.feedback_fragment_navigation)

    private val inboxViewModel: DeepLinkViewModel by activityViewModels()

    // Id of the feedback destination, depending on the MDS feature toggle
    private val contentLayoutId: Int
        get() = if (FeatureToggle.FeedbackMDS.isEnabled()) {
            R.id.mds_fragment_view_feedback
        } else {
            R.id.feedback_nav_graph
        }

    /**
     * The graph scope comes from contentLayoutId when this is first read, so the toggle value at
     * that moment decides which graph's view model is used. The same id is also passed to
     * CompletionConfig.
     */
    private val submissionViewModel: InboxViewModel by navGraphViewModels(contentLayoutId)

    // Header & Footer buttons
    private val onDoneAction: () -> Unit = { onDoneClicked() }
    private val onCancelAction: () -> Unit = { onCancelClicked() }

    /**
     * Kept as a field so that one observer instance is registered with the view lifecycle owner.
     */
    private val resultObserver = Observer { result: ApiResult<Unit> ->
        onUiStateChanged(result)
    }

    /**
     * Scrolls the content to the bottom.
     */
    private fun scrollToBottom() {
        binding.scrollView.slideInFromRight()
    }

    /**
     * DONE BUTTON LOGIC
     **/
    private fun onDoneClicked() {
        feedbackViewModel.setCurrentQuestionToLast()
        // A fresh ConsumableEvent is set only after the pointer moves to the last question, so
        // anything reacting to the event already sees the last question as current.
        feedbackViewModel.eventSource.value = ConsumableEvent(Unit)
        findNavController().popBackStack()
    }

    /**
     * Configures the bottom footer with Done and Cancel buttons.
     */
    private fun setupButtons() {
        val doneButton = BambooButtonConfig(
            getString(R.string.done),
            isDisabled = false,
            onClickListener = onDoneAction
        )

        val cancelButton = BambooButtonConfig(
            getString(R.string.cancel),
            isDisabled = false,
            onClickListener = onCancelAction
        )

        binding.footer.bind(ActionButtonsState(doneButton, cancelButton))
    }

    /**
     * Populates the form with the feedback questions.
     */
    private fun populateForm() {
        binding.titleText.text = getString(R.string.x_performance_feedback, formViewModel.targetEmployeeFirstName)
        binding.titleText.setTextColor(CompanyStore.companyColor)

        // Adds one review view per question to secondSection, in list order; an empty list leaves
        // the section empty.
        for (question in feedbackViewModel.questions) {
            val view = FeedbackQuestionReviewView(requireContext())
            view.bindQuestion(question)
            binding.secondSection.addView(view)
        }
        scrollToBottom()
    }

    /**
     * Sets up the main activity toolbar for the review screen.
     */
    private fun configureToolbar() {
        val mainActivity = getMainActivity()
        if (mainActivity != null) {
            mainActivity.setToolbarTitle(getString(R.string.performance_feedback))
            // Clearing the navigation icon removes the toolbar's back control on this screen,
            // which leaves Submit and the footer buttons as the ways to act.
            mainActivity.toolbar?.mainToolbar?.navigationIcon = null
            mainActivity.toolbar?.setRightButtonTextView(getString(R.string.submit))
            // Submit only starts the request; the outcome arrives later through resultObserver and
            // onUiStateChanged.
            mainActivity.setPrimaryActionListener(::onSubmitClicked)
        }
    }

    private fun onSubmitSuccess(){
        showSnackbarMessage(getString(R.string.feedback_submitted), MessageType.Success)
        findNavController().popBackStack(R.id.feedback_fragment_navigation, true)
    }


    /**
     * CANCEL BUTTON LOGIC
     */
    private fun onCancelClicked() {
        findNavController().popBackStack()
    }

    private fun onSubmitClicked() {
        feedbackViewModel.submit()
    }

    /**
     * State Changes Logic
     */
    private fun onUiStateChanged(result: ApiResult<Unit>) {
        // Only SUCCESS and ERROR are handled; any other status has no effect here.
        when (result.status) {
            OutcomeState.SUCCESS -> {
                val message = getString(R.string.performance_feedback_sent, formViewModel.targetEmployeeFirstName)
                if (feedbackViewModel.isCameFromHome()) {
                    // Completion Info
                    val config = CompletionConfig(
                        NotificationDialogType.InboxItem,
                        message,
                        R.string.performance_feedback,
                        contentLayoutId,
                        { showSuccessMessage(message) }
                    )

                    // Both inbox view models are told to refresh before the feedback graph is
                    // popped. handleCompletion then receives the config, whose callback shows the
                    // success snackbar.
                    submissionViewModel.refreshEvent.value = ConsumableEvent(Unit)
                    inboxViewModel.triggerRefresh()
                    // An inclusive pop to feedback_fragment_navigation removes the whole feedback
                    // flow, including this screen.
                    findNavController().popBackStack(R.id.feedback_fragment_navigation, true)
                    handleCompletion(this, config)
                } else {
                    findNavController().popBackStack(R.id.feedback_fragment_navigation, true)
                    showCompletionForMessage(
                        this,
                        message,
                        inboxViewModel,
                        findNavController(),
                        MessageType.Success,
                        false
                    )
                }
            }
            OutcomeState.ERROR -> {
                // Show error dialog
                showMessageDialog(getString(R.string.error))
            }
        }
    }

    private fun showSuccessMessage(text: String) {
        showSnackbarMessage(text, MessageType.Success)
    }

    // Lifecycle
    override fun attachLifecycle(viewLifecycleOwner: LifecycleOwner) {
        super.attachLifecycle(viewLifecycleOwner)
        // Tied to the view lifecycle, so results stop arriving once the view is destroyed.
        feedbackViewModel.submitResultLiveData.observe(viewLifecycleOwner, resultObserver)
    }

    override fun getViewModel(): BaseViewModel = feedbackViewModel

    // Fragment
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The layout inflated here is fragment_feedback_add, and binding wraps this view as
        // FeedbackFormReviewFragmentBinding. The layout therefore has to provide scrollView,
        // titleText, secondSection and footer.
        return inflater.inflate(R.layout.fragment_feedback_add, container, false)
    }

    override fun onStart() {
        super.onStart()
        // Placed in onStart, so the toolbar title, Submit button and listener are restored each
        // time the fragment becomes visible again.
        configureToolbar()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // fill data first
        populateForm()
        setupButtons()
    }
}
