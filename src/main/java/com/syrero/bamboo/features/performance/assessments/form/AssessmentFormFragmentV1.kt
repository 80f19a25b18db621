/*
 * Runs a multi-step assessment form: a series of questions, optionally followed by an attachments
 * step, ending in navigation to an info screen or in a submit. View models are taken from several
 * navigation back-stack entries and from the activity, so the form can share state within its
 * graph and send refresh events to the screen that opened it. Back, Next and Finish later first
 * store the current answer in formViewModel, then move its index or step, redraw the question or
 * files view and reset the footer buttons. Observers on navigation events, submit results and file
 * deletion redraw the current step, show messages or pop the back stack. The question and files
 * views are created in onViewCreated, and handlers that run earlier find them null and skip them.
 */
package com.syrero.bamboo.features.performance.assessments.form

import accessibility.AnalyticsTracker
import accessibility.ConsumableEvent
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import app.assessment2.AssessmentFormArgs
import app.assessment2.AssessmentFormViewModel2
import app.assessment2.RosterEmployeeReviewViewModelFactoryV2 as EmployeeReviewViewModelFactoryV2
import app.assessments.model.AssessmentOverviewViewModel
import app.data.state.ApiResult
import app.data.state.OutcomeState
import app.fileviewer.DeleteFileViewModel
import app.home.HomeFragmentViewModel
import app.nav.flow.AssessmentsViewModel
import app.util.hideKeyboard
import com.syrero.bamboo.R
import com.syrero.bamboo.features.performance.forms.FormModalFragment
import com.syrero.bamboo.models.FileUploadOptions
import com.syrero.bamboodata.baseClasses.BaseViewModel
import com.syrero.android.models.files.FileData
import com.syrero.bamboodata.models.files.FileInfo
import com.syrero.android.models.performance.assessments.AssessmentFormData
import com.syrero.bamboodata.models.performance.form.FormQuestionAnswerType.RATING
import com.syrero.bamboodata.models.performance.form.FormQuestionAnswerType.RATING_EXPLANATION
import com.syrero.bamboodata.models.performance.form.FormQuestionAnswerType.TEXT_ANSWER
import com.syrero.bamboodata.models.performance.form.FormQuestionAnswerType.TEXT_ANSWER_RATING
import items.ExportItemKind

internal class AssessmentFormFragmentV1 : FormModalFragment() {

    /**
     * Supplies formData: employee id, first name, review period and the cameFromHome,
     * directlyFromHome and isSelfAssessment flags used below.
     */
    private val args by navArgs<AssessmentFormArgs>()

    /**
     * The lookup is lazy so that it runs on first use, once a NavController is reachable.
     * getBackStackEntry throws if the destination is not on the back stack.
     */
    private val formEntry = lazy { findNavController().getBackStackEntry(R.id.assessmentFormFragmentGraph) }
    /**
     * Scoped to the form graph's entry, so every destination inside that graph shares one
     * instance. It is built by employeeReviewFactory from the navigation args.
     */
    private val formViewModel: AssessmentFormViewModel2 by createViewModelLazy(
        viewModelClass = AssessmentFormViewModel2::class,
        storeProducer = { formEntry.value.viewModelStore },
        extrasProducer = { formEntry.value.defaultViewModelCreationExtras },
        factoryProducer = ::employeeReviewFactory
    )

    /**
     * This entry may be missing from the back stack, so the submit observer reads it inside
     * runCatching before touching overviewViewModel.
     */
    private val overviewEntry = lazy { findNavController().getBackStackEntry(R.id.assessmentOverviewFragmentGraph) }
    private val overviewViewModel: AssessmentOverviewViewModel by createViewModelLazy(
        viewModelClass = AssessmentOverviewViewModel::class,
        storeProducer = { overviewEntry.value.viewModelStore },
        extrasProducer = { overviewEntry.value.defaultViewModelCreationExtras },
        factoryProducer = { overviewEntry.value.defaultViewModelProviderFactory },
    )

    /**
     * Uses no synchronisation, so first access must happen on a single thread. The delete view
     * model is scoped to the activity rather than to a navigation entry.
     */
    private val deleteEntry = lazy(LazyThreadSafetyMode.NONE) { requireActivity() }
    private val deleteFileViewModel by createViewModelLazy(
        viewModelClass = DeleteFileViewModel::class,
        storeProducer = { deleteEntry.value.viewModelStore },
        extrasProducer = {
            val owner = deleteEntry.value
            if (owner is HasDefaultViewModelProviderFactory) {
                owner.defaultViewModelCreationExtras
            } else {
                CreationExtras.Empty
            }
        },
        factoryProducer = {
            val owner = deleteEntry.value
            if (owner is HasDefaultViewModelProviderFactory) {
                owner.defaultViewModelProviderFactory
            } else {
                defaultViewModelProviderFactory
            }
        },
    )

    /**
     * Scoped to the assessments list entry, so a successful submit can post a refresh to that
     * screen.
     */
    private val assessmentsEntry = lazy { findNavController().getBackStackEntry(R.id.assessmentsFragment) }
    private val assessmentsViewModel: AssessmentsViewModel by createViewModelLazy(
        viewModelClass = AssessmentsViewModel::class,
        storeProducer = { assessmentsEntry.value.viewModelStore },
        extrasProducer = { assessmentsEntry.value.defaultViewModelCreationExtras },
        factoryProducer = { assessmentsEntry.value.defaultViewModelProviderFactory },
    )

    /**
     * Scoped to the home entry for the same reason; it is used only when the form was opened
     * directly from home.
     */
    private val homeEntry = lazy { findNavController().getBackStackEntry(R.id.home) }
    private val homeViewModel: HomeFragmentViewModel by createViewModelLazy(
        viewModelClass = HomeFragmentViewModel::class,
        storeProducer = { homeEntry.value.viewModelStore },
        extrasProducer = { homeEntry.value.defaultViewModelCreationExtras },
        factoryProducer = { homeEntry.value.defaultViewModelProviderFactory },
    )

    override fun getNavTitle() = getString(R.string.mdl_assessments_checkin)
    override fun getBaseViewModel(): BaseViewModel = formViewModel

    /**
     * Set by showQuestion and showFormView, then read through isTargetEmployeeWillSeeResponse and
     * getVisibilityText.
     */
    private var targetSeesResponse = false
    override fun isTargetEmployeeWillSeeResponse() = targetSeesResponse
    /**
     * Picks one of two strings by the flag; both take the employee's first name as the format
     * argument.
     */
    override fun getVisibilityText() =
        if (isTargetEmployeeWillSeeResponse()) {
            requireContext().getString(R.string.mdl_as_submit_visibility_shown, args.formData.employeeFirstName)
        } else {
            requireContext().getString(R.string.mdl_as_finish_later_dialog_visibility, args.formData.employeeFirstName)
        }

    private var questionView: AssessmentQuestionView? = null
    private var filesView: AssessmentFilesView? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Override is switched on only when the form was opened from home.
        formViewModel.setOverrideEnabled(args.formData.cameFromHome)

        questionView = AssessmentQuestionView(requireContext()).also { binding.questionContainer.addView(it) }
        filesView = AssessmentFilesView(requireContext()).also { binding.filesContainer.addView(it) }

        // The result does not come back here. It arrives through navigationEvents, which
        // stepObserver turns into the first question or the files step.
        refresh(isForced = false)
    }

    override fun getBackButtonClickListener() = ::onBackClick
    override fun getNextButtonClickListener() = ::onNextClick
    override fun getFinishLaterClickListener() = ::onFinishLater

    override fun attachLifecycle(viewLifecycleOwner: LifecycleOwner) {
        super.attachLifecycle(viewLifecycleOwner)
        // The delete observers use getLifecycleOwner(), while the form observers below use the
        // view lifecycle owner passed in.
        deleteFileViewModel.getDeleteResult().observe(getLifecycleOwner(), deleteResultObserver)
        deleteFileViewModel.getComplete().observe(getLifecycleOwner(), completeObserver)
        formViewModel.navigationEvents.observe(viewLifecycleOwner, stepObserver)
        formViewModel.submitResult.observe(viewLifecycleOwner, submitObserver)

        // Feedback results go to the close-event observer supplied by the base class.
        formViewModel.feedbackResult.observe(viewLifecycleOwner, getCloseEvents())
    }

    override fun refresh(isForced: Boolean) {
        formViewModel.refreshAssessment(isForced)
    }

    /**
     * A null question still clears the view, sets visibility to false and resets the buttons; only
     * the binding is skipped.
     */
    private fun showQuestion(question: AssessmentFormData?) {
        showEmptyView()

        setTargetSeesResponse(question?.isVisibleAsEmployee ?: false)
        updateVisibilityInfo(formViewModel.isForSelf())

        question?.let {
            questionView?.bindQuestion(it, onOptionSelectedListener, onOptionalTextListener)
        }

        // Unsaved is true only on the first question of a form without files. For example,
        // question 0 with filesEnabled false gives true, and any later question gives false.
        formViewModel.setUnsaved(formViewModel.isFirstQuestion() && formViewModel.filesEnabled.not())
        onQuestionStateChanged(isAnswerComplete(), formViewModel.isFirstQuestion(), formViewModel.isLastQuestion())
    }

    override fun showFormView() {
        super.showFormView()

        // On the files step the target employee is always treated as seeing the response.
        setTargetSeesResponse(true)
        updateVisibilityInfo(formViewModel.isForSelf())

        filesView?.setFiles(
            files = formViewModel.attachments,
            handleFileClick = onFileSelectedListener,
            onAddFileClicked = onAddFileListener,
            isSkipEnabled = formViewModel.filesRequired.not(),
            onSkipClicked = onCloseListener,
            viewLifecycleOwner = viewLifecycleOwner,
            onUploadComplete = onFileUploadErrorListener
        )

        // With no attachments the files view fills the container; once files exist it shrinks to
        // its content.
        filesView?.layoutParams?.height = if (formViewModel.attachments.isEmpty()) {
            ViewGroup.LayoutParams.MATCH_PARENT
        } else {
            ViewGroup.LayoutParams.WRAP_CONTENT
        }

        formViewModel.setUnsaved(true)
        // Next is enabled once at least one file is attached, or at once when files are optional.
        // The review button is shown instead of a last-question state.
        onQuestionStateChanged(
            isQuestionAnswered = formViewModel.attachments.isEmpty().not() || formViewModel.filesRequired.not(),
            isFirstQuestion = false,
            showReviewButton = true
        )
    }

    fun setTargetSeesResponse(targetSeesResponse: Boolean) {
        this.targetSeesResponse = targetSeesResponse
    }

    private fun onFinishLater() {
        AnalyticsTracker.trackEvent("click_asmnt_button_finish_later")
        // With no current question there is nothing to save, so only the stored answers are
        // persisted.
        if (formViewModel.currentQuestion != null) {
            saveAnswer()
        }

        formViewModel.saveAnswers()
        hideKeyboard()
    }

    private fun onBackClick() {
        hideKeyboard()
        when (formViewModel.step) {
            ExportItemKind.QUESTIONS -> {
                // The answer is saved before movePrevious so that it is stored against the
                // question being left, not the one being returned to.
                saveAnswer()
                formViewModel.movePrevious()
                showQuestion(formViewModel.currentQuestion)
            }

            ExportItemKind.FILES -> {
                // Leaving the files step keeps the question index, so the last question shown is
                // displayed again.
                formViewModel.setStep(ExportItemKind.QUESTIONS)
                showQuestion(formViewModel.currentQuestion)
            }
        }
        // Progress, content visibility and buttons are reset after either branch.
        setProgress(formViewModel.getCurrentIndex())
        hideMainContent()
        refreshButtons()
    }

    private fun onNextClick(isLastStep: Boolean) {
        if (isLastStep) {
            // Only a message for the current step is shown; the form does not advance
            showMessage(getStepMessage(formViewModel.step))
        } else {
            when (formViewModel.step) {
                ExportItemKind.QUESTIONS -> {
                    saveAnswer()
                    // moveNext returns false once there is no next question. The form then goes to
                    // the files step if files are enabled, and otherwise to the info screen.
                    if (formViewModel.moveNext()) {
                        hideKeyboard()
                        showQuestion(formViewModel.currentQuestion)
                        setProgress(formViewModel.getCurrentIndex())
                        refreshButtons()
                    } else {
                        if (formViewModel.filesEnabled) {
                            hideKeyboard()
                            formViewModel.setStep(ExportItemKind.FILES)
                            // On the files step, progress shows the question count as the current
                            // position.
                            setProgress(formViewModel.questionCount)
                            showFormView()
                            refreshButtons()
                        } else {
                            navigateToAssessmentForm()
                        }
                    }
                    // Runs after every Next on the question step, whether the form moved forward,
                    // switched to files or navigated away.
                    formViewModel.submitAssessment()
                }

                ExportItemKind.FILES -> navigateToAssessmentForm()
            }
            showMainContent()
        }
    }

    private fun navigateToAssessmentForm() {
        // The direction is built from formData alone and does not depend on the current answers.
        val direction = AssessmentRequestFactory.buildInfoRequest(args.formData)
        findNavController().navigate(direction)
    }

    /**
     * Only free-text and rating-explanation questions react to typing; null text is ignored, and
     * the buttons get text.isEmpty() as their first argument.
     */
    private fun updateTextState(text: String?) {
        when (formViewModel.currentQuestion?.type) {
            TEXT_ANSWER, RATING_EXPLANATION -> {
                if (text != null) {
                    updateNavigationButtons(text.isEmpty(), formViewModel.isFirstQuestion(), formViewModel.isLastQuestion())
                }
            }

            else -> {}
        }
    }

    /**
     * Handles the result of refreshAssessment. On success it redraws whichever step the view model
     * is on and rebuilds the progress bar from the total step count.
     */
    private val stepObserver = Observer<ApiResult<Unit>> {
        when (it.status) {
            OutcomeState.SUCCESS -> {
                when (formViewModel.step) {
                    ExportItemKind.QUESTIONS -> {
                        showQuestion(formViewModel.currentQuestion)
                        setupProgressBar(formViewModel.getTotalSteps(), formViewModel.getCurrentIndex())
                    }

                    ExportItemKind.FILES -> {
                        showFormView()
                        // On the files step the progress bar position is the question count,
                        // matching onNextClick.
                        setupProgressBar(formViewModel.getTotalSteps(), formViewModel.questionCount)
                    }
                }

                showMainContent()
                refreshButtons()
            }

            OutcomeState.ERROR -> {
                setProgressVisible(false)
                // If the fragment is no longer attached to a context, no message is shown.
                context?.getString(R.string.sthWentWrong)?.let { showMessage(it) }
                refreshButtons()
            }
        }
    }

    private val submitObserver = Observer<ApiResult<Unit>> {
        when (it.status) {
            OutcomeState.SUCCESS -> {
                // The refresh target follows how the form was opened. cameFromHome with
                // directlyFromHome refreshes home, cameFromHome alone refreshes the assessments
                // list, and otherwise the overview is refreshed only if its entry exists.
                if (args.formData.cameFromHome) {
                    if (args.formData.directlyFromHome) {
                        homeViewModel.refreshEvents.value = ConsumableEvent(true)
                    } else {
                        assessmentsViewModel.refreshResult.value = ConsumableEvent(Unit)
                    }
                } else if (runCatching { overviewEntry.value }.isSuccess) {
                    // Opened from a profile's performance tab, no overview is on the back stack.
                    overviewViewModel.confirmLiveData.value = ConsumableEvent(Unit)
                }
                showMessage(getString(R.string.mdl_as_auto_review_submit_success))
                // The message is shown before popping, so it is raised while this fragment is
                // still current.
                findNavController().popBackStack()
            }

            OutcomeState.ERROR -> {
                showMessage(getString(R.string.mdl_as_auto_review_submit_error))
            }
        }
    }

    /**
     * Each event is handled once. A non-null second value is a failure message to show, and the
     * form is force-refreshed whether or not the delete failed.
     */
    private val deleteResultObserver = Observer<ConsumableEvent<Pair<Boolean, String?>>> { event ->
        event.consume()?.let {
            it.second?.let { msg ->
                showMessage(getString(R.string.mdl_pd_file_delete_failure_message, msg))
            }
            refresh(isForced = true)
        }
    }

    private val completeObserver = Observer<ConsumableEvent<Unit>> {
        // Consumed only so the event is not handled again; no other action follows.
        it.consume()
    }

    /**
     * Rating-explanation questions store text only when the other option is selected. Plain rating
     * questions store no text, but updateAnswer always runs.
     */
    private fun saveAnswer() {
        when (formViewModel.currentQuestion?.type) {
            RATING_EXPLANATION -> if (questionView?.otherSelected == true) saveTextAnswer()

            TEXT_ANSWER, TEXT_ANSWER_RATING -> saveTextAnswer()

            else -> {}
        }
        formViewModel.updateAnswer()
    }

    private fun saveTextAnswer() {
        formViewModel.setTextValue(questionView?.getTextAnswer())
    }

    /**
     * Listeners are fields, so each bind passes the same function instances.
     */
    private val onOptionSelectedListener: (String?) -> Unit = { onOptionSelected(it) }

    private fun onOptionSelected(option: String?) {
        formViewModel.selectOption(option)
        // The question is redrawn so that the Next button state follows the new selection.
        showQuestion(formViewModel.currentQuestion)
    }

    private val onOptionalTextListener: (String) -> Unit = { onOptionalTextChanged(it) }

    private fun onOptionalTextChanged(text: String) {
        updateTextState(text)
    }

    private val onFileSelectedListener: (FileData) -> Unit = { onFileSelected(it) }

    private fun onFileSelected(file: FileData) {
        val fileInfo = FileInfo.fromFileData(file)
        // Missing employee or review period ids are passed as empty strings.
        val direction = AssessmentRequestFactory.buildReviewFileRequest(args.formData.employeeId.orEmpty(), args.formData.reviewPeriodId.orEmpty(), fileInfo)
        findNavController().navigate(direction)
    }

    private val onAddFileListener: () -> Unit = { onAddFile() }

    private fun onAddFile() {
        val options = FileUploadOptions.AssessmentsAttachment(args.formData.employeeId.orEmpty(), args.formData.reviewPeriodId.orEmpty())
        val direction = AssessmentRequestFactory.buildUploadRequest(options)
        findNavController().navigate(direction)
    }

    private val onFileUploadErrorListener: (String) -> Unit = { onFileUploadError(it) }

    /**
     * The analytics event differs between a self assessment and a manager assessment. A forced
     * refresh follows so that the list of files is reloaded.
     */
    private fun onFileUploadError(errorMessage: String) {
        if (formViewModel.isForSelf()) {
            AnalyticsTracker.trackEvent("button_file_ee_assessment")
        } else {
            AnalyticsTracker.trackEvent("button_file_mgr_assessment")
        }
        showMessage(errorMessage)
        refresh(isForced = true)
    }

    /**
     * Skipping the files step acts like Next with isLastStep false, which on the files step
     * navigates to the info screen.
     */
    private val onCloseListener: () -> Unit = { getNextButtonClickListener().invoke(false) }

    /**
     * Decides whether the current question is answered. A rating explanation with other selected
     * needs both text and an option, and without it only an option. Text answers need text, and
     * rating kinds need an option. An unknown type or a null question counts as unanswered.
     */
    private fun isAnswerComplete() = when (formViewModel.currentQuestion?.type) {
        RATING_EXPLANATION -> {
            if (questionView?.otherSelected == true) {
                formViewModel.hasAnswerText() && formViewModel.hasSelectedOption()
            } else {
                formViewModel.hasSelectedOption()
            }
        }

        TEXT_ANSWER -> formViewModel.hasAnswerText()

        RATING, TEXT_ANSWER_RATING -> formViewModel.hasSelectedOption()

        else -> false
    }

    /** Sets the footer buttons again for the step now shown. */
    private fun refreshButtons() {
        when (formViewModel.step) {
            ExportItemKind.QUESTIONS -> onQuestionStateChanged(isAnswerComplete(), formViewModel.isFirstQuestion(), formViewModel.isLastQuestion())
            ExportItemKind.FILES -> onQuestionStateChanged(formViewModel.attachments.isNotEmpty() || formViewModel.filesRequired.not(), false, true)
        }
    }

    /** What Next tells on a step that still needs an answer (a question) or a file. */
    private fun getStepMessage(step: ExportItemKind): String = when (step) {
        ExportItemKind.QUESTIONS -> getString(R.string.form_state_dialog_message)
        ExportItemKind.FILES -> getString(R.string.assessment_form_files_required_message)
    }

    /**
     * Builds the form view model from the args; null ids become empty strings.
     */
    private fun employeeReviewFactory(): ViewModelProvider.Factory = EmployeeReviewViewModelFactoryV2(
        args.formData.employeeId.orEmpty(),
        args.formData.employeeFirstName,
        args.formData.reviewPeriodId.orEmpty(),
        args.formData.isSelfAssessment
    )
}
