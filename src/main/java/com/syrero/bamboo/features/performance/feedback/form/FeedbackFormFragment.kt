/*
 * Shows the give-feedback form as a modal whose questions are drawn with Compose from a
 * FeedbackFormViewModel shared across the feedback navigation graph and built from the navigation
 * arguments. Each time the view is created the form is force-loaded and the toolbar gets a save
 * button. The pane's buttons call saveCurrentQuestion(true) before moving forward, back or to the
 * completion screen, while save calls saveCurrentQuestion(false) and then submitCurrentAnswers.
 * The submit result, observed for the fragment's whole life, pops the screen and shows a message
 * on success or raises the default error alert on failure.
 */
package com.syrero.bamboo.features.performance.feedback.form

import activity.getMainActivity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.ComposeView
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.navigation.navGraphViewModels
import compose.basicviews.loadView
import com.syrero.bamboo.R
import com.syrero.bamboodata.baseClasses.BaseViewModel
import com.syrero.bamboodata.baseClasses.BaseViewModelEvents
import com.syrero.bamboodata.baseClasses.ModalFragment
import app.data.state.ApiResult
import app.data.state.OutcomeState
import app.feedback.form.FeedbackFormFragmentArgs
import app.feedback.form.FeedbackFormViewModel
import app.feedback.form.FeedbackFormViewModelFactory
import assessment.filepane.FormQuestionPane

class FeedbackFormFragment : ModalFragment() {

    /**
     * Holds the navigation arguments, read by the view model factory, the form footer and the
     * completion navigation.
     */
    private val feedbackViewModel by navArgs<FeedbackFormFragmentArgs>()

    // Scoped to the feedback navigation graph so the form state is shared across its screens
    private val formViewModel: FeedbackFormViewModel by navGraphViewModels(R.id.temp_feedback_graph) {
        createViewModelFactory()
    }

    override fun getBaseViewModel(): BaseViewModel = formViewModel

    /**
     * Runs only when formViewModel is first created for the graph; later fragments in the same
     * graph get the existing model and this factory is not called again.
     */
    private fun createViewModelFactory(): FeedbackFormViewModelFactory {
        return FeedbackFormViewModelFactory(
            feedbackId = feedbackViewModel.feedbackId,
            employeeFirstName = feedbackViewModel.targetEmployeeFirstName,
            employeeLastName = feedbackViewModel.targetEmployeeLastName,
            cameFromHome = feedbackViewModel.cameFromHome
        )
    }

    private fun reloadData() {
        refresh(true)
    }

    /**
     * Called by all three pane buttons before they move; unlike hideLoading it does not submit.
     */
    private fun showLoading() {
        formViewModel.saveCurrentQuestion(true)
    }

    private fun hideLoading() {
        // The current question is saved, with false instead of the pane's true, before
        // submitCurrentAnswers runs.
        formViewModel.saveCurrentQuestion(false)
        formViewModel.submitCurrentAnswers()
    }

    private fun onSubmitSuccess() {
        findNavController().popBackStack()

        showMessage(getString(R.string.feedback_sent))
    }

    // The screen closes only once the answers are sent; a failed send keeps it open with the error.
    private val submitObserver = Observer<ApiResult<Unit>> {
        when (it.status) {
            OutcomeState.SUCCESS -> onSubmitSuccess()
            // Any other status falls through the when and is ignored.
            OutcomeState.ERROR -> formViewModel.showAlert(BaseViewModelEvents.ErrorEvents.DefaultError())
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Tied to the fragment, not its view, so a result already handled is not delivered again
        // when the view comes back from the review screen.
        formViewModel.submitResult.observe(this, submitObserver)
    }

    private fun setupToolbar() {
        getMainActivity(this)?.let { activity ->
            activity.setToolbarTitle(getString(R.string.give_feedback_title))
            // Clears the toolbar's navigation icon for this modal.
            activity.toolbar?.mainToolbar?.navigationIcon = null

            activity.toolbar?.setRightButtonTextView(getString(R.string.save))

            // The toolbar's save button sends the answers; submitObserver reports the result.
            activity.setPrimaryActionListener {
                hideLoading()
            }
        }
    }

    override fun refresh(force: Boolean) {
        super.refresh(force)

        // The force flag goes straight to the view model, which decides whether a load is needed.
        formViewModel.loadFormIfNeeded(force)
    }

    @Composable
    fun FeedbackFormCompose() {
        loadView(
            viewModel = formViewModel,
            onRefresh = { reloadData() },
            scrollable = false
        ) {
            val uiState by formViewModel.uiState.collectAsState()
            val selectionState by formViewModel.selectionState.collectAsState()

            FormQuestionPane(
                formState = uiState,
                currentQuestionState = selectionState,
                progress = 0f,
                onRatingValueChange = { key -> formViewModel.selectRating(key) },
                onTextValueChange = { text -> formViewModel.updateAnswerText(text) },
                showFiles = false,
                footerText = feedbackViewModel.targetEmployeeFirstName,
                onPrimary = {
                    showLoading()
                    formViewModel.moveToNextQuestion()
                },
                onSecondary = {
                    showLoading()
                    formViewModel.moveToPreviousQuestion()
                },
                onTertiary = {
                    showLoading()
                    findNavController().navigate(
                        FeedbackCompleteDirections.toDirections(
                            feedbackId = feedbackViewModel.feedbackId,
                            targetEmployeeFirstName = feedbackViewModel.targetEmployeeFirstName
                        )
                    )
                }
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
                FeedbackFormCompose()
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Forced on every view creation, including a return from another screen, so the form is
        // reloaded each time.
        refresh(true)

        setupToolbar()
    }
}
