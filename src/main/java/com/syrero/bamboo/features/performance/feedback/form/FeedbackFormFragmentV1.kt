/*
 * Runs a feedback form as a modal that shows one question at a time, backed by a view model shared
 * across the feedback navigation graph. Once the view exists, a question view is added and the
 * form is loaded; two view model events then redraw the current question. The next and back
 * buttons save the current answer, move the view model's position and redraw. Moving past the last
 * question opens the edit screen, and finish later commits the answers and closes the modal.
 */
package com.syrero.bamboo.features.performance.feedback.form

import accessibility.ConsumableEvent
import android.os.Bundle
import android.view.View
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.navigation.navGraphViewModels
import app.feedback.form.FeedbackFormDetailViewModelFactory
import app.feedback.form.FeedbackFormFragmentV1Args
import app.feedback.form.FeedbackFormViewModel2
import com.syrero.bamboo.R
import com.syrero.bamboo.features.performance.forms.FormModalFragment
import com.syrero.bamboodata.models.performance.form.FormQuestionAnswerType
import app.util.hideKeyboard
import items.ExportItemKind
import messages.MessageType

class FeedbackFormFragmentV1 : FormModalFragment() {
    private val navArgs by navArgs<FeedbackFormFragmentV1Args>()
    private var feedbackView: FeedbackQuestionView? = null

    /**
     * Scoped to the feedback navigation graph, so every screen in that graph shares one instance.
     * The factory is built lazily from the nav args on first access, so the fragment's arguments
     * must already be set by then.
     */
    private val viewModel by navGraphViewModels<FeedbackFormViewModel2>(R.id.feedback_fragment_navigation) {
        FeedbackFormDetailViewModelFactory(
            navArgs.feedbackId,
            navArgs.targetEmployeeFirstName,
            navArgs.targetEmployeeLastName,
            navArgs.cameFromHome
        )
    }

    override fun isTargetEmployeeWillSeeResponse(): Boolean = false

    override fun getVisibilityText(): String =
        getString(R.string.feedback_who_will_see_info, viewModel.getEmployeeFullName())

    override fun isProgressVisible(): Boolean = false

    override fun getNavTitle(): String = getString(R.string.tab_performance_feedback)

    override fun refresh(force: Boolean) {
        super.refresh(force)
        viewModel.loadForm(force)
    }


    /**
     * The back button steps to the previous question through submitAction, after the current
     * answer has been saved.
     */
    override fun getBackButtonClickListener(): () -> Unit = {
        submitAction()
    }

    /**
     * With finishLater set, this only opens the state dialog. Otherwise the answer is saved before
     * moving, so text typed into the question being left is kept. When moveToNextQuestion returns
     * false, there is no question to show and the flow navigates on instead.
     */
    override fun getNextButtonClickListener(): (finishLater: Boolean) -> Unit = { finishLater ->
        if (finishLater) {
            showStateDialog(getStateTitle(ExportItemKind.QUESTIONS))
        } else {
            setLoading()
            markSubmitting()
            if (viewModel.moveToNextQuestion()) {
                bindFeedbackData()
            } else {
                hideKeyboard()
                val action = FeedbackEditDirections.toDirections(navArgs.feedbackId, navArgs.targetEmployeeFirstName)
                findNavController().navigate(action)
            }
            hideProgress()
            showStateDialogPlaceholder()
        }
    }


    /**
     * Finish later commits the answers with a non-auto save and then pops this screen.
     */
    override fun getFinishLaterClickListener(): () -> Unit = {
        onSubmitSuccess()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Created after super.onViewCreated so binding exists. Until then the field is null, which
        // is why every use below goes through a safe call.
        feedbackView = FeedbackQuestionView(requireContext())

        binding.questionContainer.addView(feedbackView)

        // A non-forced load; a forced one comes only from callers of refresh(true).
        refresh(false)
    }

    override fun attachLifecycle(viewLifecycleOwner: LifecycleOwner) {
        super.attachLifecycle(viewLifecycleOwner)
        // Both streams are tied to the view's lifecycle, so they stop delivering once the view is
        // destroyed.
        viewModel.eventLiveData.observe(viewLifecycleOwner, saveObserver)
        viewModel.eventSource.observe(viewLifecycleOwner, submitObserver)
    }

    // Goes back to the previous question.
    private fun submitAction() {
        setLoading()
        // Saving comes before the move, so the answer is stored against the question being left
        // rather than the one shown next.
        markSubmitting()
        viewModel.moveToPreviousQuestion()
        bindFeedbackData()
        hideProgress()
        hideMainContent()
    }

    private fun onSubmitSuccess() {
        commitAnswers()

        hideKeyboard()
        showSnackbarMessage(getString(R.string.feedback_saved_successfully), MessageType.Success)
        findNavController().popBackStack()
    }

    // Shows the current question and refreshes the navigation buttons.
    private fun bindFeedbackData() {
        hideProgress()
        showEmptyView()
        updateVisibilityInfo(false)

        // With no current question, the view keeps whatever it last showed, but the buttons below
        // are still refreshed.
        viewModel.currentQuestion?.let { question ->
            feedbackView?.bindFeedbackForm(
                question,
                ::onTextChanged,
                ::onAnswerSelected,
            )
        }

        onQuestionStateChanged(
            viewModel.isCurrentAnswerValid(),
            viewModel.isFirstQuestion(),
            viewModel.isLastQuestion()
        )
    }

    // Rebinds the current question when an unhandled event arrives.
    private val saveObserver = Observer<ConsumableEvent<Unit>> {
        // It acts only when consume() yields a value, so an event that has already been consumed
        // causes no second redraw.
        if (it.consume() != null) {
            bindFeedbackData()
        }
    }

    /** User gave an answer to the question. */
    private fun onAnswerSelected(selectedAnswerId: String) {
        viewModel.setSelectedRatingId(selectedAnswerId)
        // The first argument here is false, while onTextChanged passes true for empty text.
        // Picking a rating therefore lets the user proceed.
        updateNavigationButtons(
            false,
            viewModel.isFirstQuestion(),
            viewModel.isLastQuestion(),
        )
    }

    /** User typed text in an answer. */
    private fun onTextChanged(string: String?) {
        // Null text leaves the buttons as they are.
        string?.let {
            updateNavigationButtons(
                if (viewModel.getCurrentQuestionType() == FormQuestionAnswerType.TEXT_ANSWER_RATING) {
                    // Rating questions with text depend on the overall answer validity.
                    viewModel.isCurrentAnswerValid().not()
                } else { // Otherwise, just check the string.isEmpty()
                    // For example, "" gives true and "ok" gives false.
                    string.isEmpty()
                },
                viewModel.isFirstQuestion(),
                viewModel.isLastQuestion(),
            )
        }
    }

    /**
     * Like saveObserver, but it also hides the main content after redrawing.
     */
    private val submitObserver = Observer<ConsumableEvent<Unit>> {
        if (it.consume() != null) {
            bindFeedbackData()
            hideMainContent()
        }
    }

    private fun markSubmitting() {
        syncTextAnswer()
        viewModel.saveCurrentQuestion(autoSave = true)
    }

    /**
     * The text is synced first so the saved answer includes it; the explicit autoSave call then
     * follows.
     */
    private fun commitAnswers() {
        syncTextAnswer()
        viewModel.saveCurrentQuestion(autoSave = false)
        viewModel.autoSave()
    }

    private fun syncTextAnswer() {
        // Copies the view's typed text into the view model. It passes null while the question view
        // has not been created.
        viewModel.setAnswerText(feedbackView?.getTextAnswer())
    }
}
