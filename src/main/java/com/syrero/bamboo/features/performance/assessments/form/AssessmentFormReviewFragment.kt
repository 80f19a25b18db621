/*
 * Shows an assessment form for review in Compose and lets the user submit or publish it. The
 * fragment takes its ids and flags from navigation arguments and uses four view models held by
 * earlier back stack entries: the form, the assessment overview, the assessments list and employee
 * history. Each entry is looked up lazily, on first use, so the destination it names must still be
 * on the back stack at that moment. Submitting from the toolbar saves the answers, tells one
 * earlier screen to refresh and pops back past the form. Publishing from the Compose screen is
 * handled by an observer on the form view model's publish result.
 */
package com.syrero.bamboo.features.performance.assessments.form

import accessibility.ConsumableEvent
import activity.getMainActivity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import app.assessment2.AssessmentFormViewModel
import app.assessment2.RosterEmployeeReviewViewModelFactory as AssessmentFormViewModelFactory
import app.assessment2.AssessmentFormArgs as FormArgs
import com.syrero.bamboo.R
import com.syrero.bamboodata.baseClasses.BaseViewModel
import com.syrero.bamboodata.baseClasses.ModalFragment
import com.syrero.android.models.files.FileData
import com.syrero.bamboodata.models.files.FileInfo
import assessment.filepane.PerformanceFormReviewScreen
import app.nav.flow.AssessmentsViewModel
import app.nav.flow.AssessmentsViewModelFactory
import app.home.HomeFragmentViewModel
import app.assessments.model.AssessmentOverviewViewModel
import app.assessments.model.AssessmentOverviewViewModelFactory
import app.data.state.ApiResult
import app.data.state.OutcomeState

class AssessmentFormReviewFragment : ModalFragment() {

    /**
     * Every factory below reads its employee id, first name, review period and flags from
     * formData.
     */
    private val argsViewModel: FormArgs by navArgs()

    /**
     * Lazy because the nav controller can only be reached once the fragment is attached.
     * getBackStackEntry throws if the destination is not on the back stack.
     */
    private val formEntry by lazy { findNavController().getBackStackEntry(R.id.id_7f0a0190) }
    /**
     * Scoped to the form's back stack entry, so this screen shares the form screen's instance and
     * answers. The factory runs only if that store does not hold an instance yet.
     */
    private val formViewModel: AssessmentFormViewModel by createViewModelLazy(
        AssessmentFormViewModel::class,
        { formEntry.viewModelStore },
        { formEntry.defaultViewModelCreationExtras },
        { createFormFactory() },
    )

    /**
     * A null employee or review period id becomes an empty string.
     */
    private fun createFormFactory() =
        AssessmentFormViewModelFactory(
            argsViewModel.formData.employeeId.orEmpty(),
            argsViewModel.formData.employeeFirstName,
            argsViewModel.formData.reviewPeriodId.orEmpty(),
            argsViewModel.formData.isSelfAssessment
        )

    private val summaryEntry by lazy { findNavController().getBackStackEntry(R.id.assessmentOverviewFragment) }
    private val summaryViewModel: AssessmentOverviewViewModel by createViewModelLazy(
        AssessmentOverviewViewModel::class,
        { summaryEntry.viewModelStore },
        { summaryEntry.defaultViewModelCreationExtras },
        { createSummaryFactory() },
    )

    private fun createSummaryFactory() =
        AssessmentOverviewViewModelFactory(
            argsViewModel.formData.employeeId.orEmpty(),
            argsViewModel.formData.employeeFirstName,
            argsViewModel.formData.reviewPeriodId.orEmpty(),
        )

    private val homeEntry by lazy { findNavController().getBackStackEntry(R.id.assessmentsFragment) }
    private val homeViewModel: AssessmentsViewModel by createViewModelLazy(
        AssessmentsViewModel::class,
        { homeEntry.viewModelStore },
        { homeEntry.defaultViewModelCreationExtras },
        { createHomeFactory() },
    )

    private fun createHomeFactory() = AssessmentsViewModelFactory(argsViewModel.formData.employeeId.orEmpty())

    private val directEntry by lazy { findNavController().getBackStackEntry(R.id.employeeHistoryFragment) }
    /**
     * Unlike the other three, this one is created with the entry's own default factory.
     */
    private val directViewModel: HomeFragmentViewModel by createViewModelLazy(
        HomeFragmentViewModel::class,
        { directEntry.viewModelStore },
        { directEntry.defaultViewModelCreationExtras },
        { directEntry.defaultViewModelProviderFactory }
    )

    /**
     * The order matters. The signals are sent before the pop, because a lazy view model whose
     * entry has already been popped cannot be looked up. The pop is inclusive, so both this screen
     * and the form are removed.
     */
    private fun setupToolbar() {
        getMainActivity()?.let {
            it.setToolbarTitle(getString(R.string.assessment_title_review))
            // Clearing the icon removes the toolbar's back arrow, so leaving goes through submit
            // or the screen's own back action.
            it.toolbar?.mainToolbar?.navigationIcon = null
            it.toolbar?.setRightButtonTextView(getString(R.string.common_submit))
            it.setPrimaryActionListener {
                formViewModel.saveAnswers()
                navigateAfterSubmit()
                findNavController().popBackStack(R.id.id_7f0a0190, true)
            }
        }
    }

    /**
     * Picks one screen to refresh. For example, cameFromHome true with directlyFromHome false
     * signals the assessments list. cameFromHome false with no overview on the stack signals
     * nobody and only shows the snackbar.
     */
    private fun navigateAfterSubmit() {
        if (argsViewModel.formData.cameFromHome) {
            if (argsViewModel.formData.directlyFromHome) {
                directViewModel.refreshEvents.value = ConsumableEvent(true)
            } else {
                homeViewModel.refreshResult.value = ConsumableEvent(Unit)
            }
        } else if (summaryOnBackStack()) {
            summaryViewModel.confirmLiveData.value = ConsumableEvent(Unit)
        }
        showSnackbarMessage(getString(R.string.assessment_submitted))
    }

    /**
     * Opened from a profile's performance tab, the form has no assessment overview beneath it to
     * signal (that tab reloads when it shows again).
     */
    private fun summaryOnBackStack() =
        runCatching { findNavController().getBackStackEntry(R.id.assessmentOverviewFragment) }.isSuccess

    /**
     * Follows the same routing as submit, but sends the overview a cancel event instead of a
     * confirm event. Any status other than SUCCESS or ERROR is ignored.
     */
    private val resultObserver = Observer<ApiResult<Unit>> { result ->
        when (result.status) {
            OutcomeState.SUCCESS -> {
                if (argsViewModel.formData.cameFromHome) {
                    if (argsViewModel.formData.directlyFromHome) {
                        directViewModel.refreshEvents.value = ConsumableEvent(true)
                    } else {
                        homeViewModel.refreshResult.value = ConsumableEvent(Unit)
                    }
                } else if (summaryOnBackStack()) {
                    summaryViewModel.cancelLiveData.value = ConsumableEvent(Unit)
                }
                showSnackbarMessage(R.string.assessment_updated)
                // Close this screen and the one beneath it
                findNavController().popBackStack()
                findNavController().popBackStack()
            }
            OutcomeState.ERROR ->
                showSnackbarMessage(R.string.assessment_save_error)
        }
    }

    override fun attachLifecycle(owner: LifecycleOwner) {
        super.attachLifecycle(owner)
        // The observer is tied to the given owner and is removed when that lifecycle is destroyed.
        formViewModel.publishResult.observe(owner, resultObserver)
    }

    /**
     * Hands the form view model to the base class.
     */
    override fun getViewModel(): BaseViewModel = formViewModel

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return ComposeView(requireContext()).apply {
            setContent {
                // collectAsState recomposes the screen each time the form's UI state changes.
                val data = formViewModel.uiStateFlow.collectAsState().value
                // Back calls goToFiles and pops only this screen. Submit passes the chosen
                // calendar to publish, whose outcome arrives in resultObserver.
                PerformanceFormReviewScreen(
                    assessmentViewModel = formViewModel,
                    formState = data,
                    onBackClick = {
                        formViewModel.goToFiles()
                        findNavController().popBackStack()
                    },
                    onSubmitClicked = { calendar ->
                        formViewModel.publish(
                            calendar,
                        )
                    },
                    onFileClicked = { fileData ->
                        openFilePreview(fileData)
                    }
                )
            }
        }
    }

    private fun openFilePreview(fileData: FileData) {
        val file = FileInfo.fromFileData(fileData).also {
            // The preview opened from here marks the file as not deletable.
            it.canDeleteFile = false
        }
        findNavController().navigate(
            AssessmentFileRequests.buildReviewFileRequest(
                employeeId = formViewModel.getEmployeeId(),
                reviewPeriodId = formViewModel.getReviewPeriodId(),
                fileInfo = file
            )
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs before the toolbar is set up, each time the view is created.
        formViewModel.buildOverviews()

        setupToolbar()
    }
}
