/*
 * Shows a read-only summary of a filled-in assessment form before it is submitted, then publishes
 * it and sends the user back to where the flow started. The fragment reaches view models owned by
 * other back-stack destinations (the form, the overview, the assessments list and home) by scoping
 * each lazy view model to that entry's store, so it reads the same answers the form screen holds
 * and can post events to the screens beneath it. onViewCreated asks the form view model to
 * refresh, and dataObserver then fills the progress bar, answers and attachments. The footer
 * offers finish-later or a submit dialog; a successful publish notifies one origin and pops twice.
 * The toolbar's close button notifies the origin and pops through the form.
 */
package com.syrero.bamboo.features.performance.assessments.form

import viewconfig.ActionButtonsState
import activity.getMainActivity
import activity.title2
import android.content.res.ColorStateList
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import app.assessment2.AssessmentFormArgs as AssessmentFormReviewArgs
import app.assessment2.AssessmentFormViewModel2
import app.assessment2.RosterEmployeeReviewViewModelFactoryV2 as EmployeeReviewViewModelFactoryV2
import app.nav.flow.AssessmentsViewModel
import app.nav.flow.AssessmentsViewModelFactory
import app.assessments.model.AssessmentOverviewViewModel
import app.assessments.model.AssessmentOverviewViewModelFactory
import com.syrero.bamboo.R
import app.ui.binding.OverviewFormBinding as AssessmentFormReviewFragmentBinding
import com.syrero.bamboodata.baseClasses.BaseViewModel
import com.syrero.bamboodata.baseClasses.ModalFragment
import com.syrero.bamboodata.controllers.CompanyController
import com.syrero.bamboodata.models.BambooButtonConfig
import com.syrero.bamboodata.models.files.FileInfo
import com.syrero.bamboodata.sharedUI.components.BambooAlertDialogFragment
import accessibility.AnalyticsTracker
import accessibility.ConsumableEvent
import app.util.slideInFromRight
import app.util.viewBinding
import app.home.HomeFragmentViewModel
import app.data.state.ApiResult
import app.data.state.OutcomeState

class AssessmentFormReviewFragmentV1 : ModalFragment() {
    private val args: AssessmentFormReviewArgs by navArgs()

    private val binding by viewBinding { AssessmentFormReviewFragmentBinding.bind(requireView()) }

    /**
     * getBackStackEntry throws when the destination is not on the back stack, so reading one of
     * these only works while that screen is present; a failed lazy initializer runs again on the
     * next access.
     */
    private val formEntry by lazy { findNavController().getBackStackEntry(R.id.assessmentFormFragmentV1) }
    private val overviewEntry by lazy { findNavController().getBackStackEntry(R.id.assessmentOverviewFragment) }
    private val assessmentsEntry by lazy { findNavController().getBackStackEntry(R.id.assessmentsFragment) }
    private val homeEntry by lazy { findNavController().getBackStackEntry(R.id.appHome) }

    /**
     * Because the store comes from the form's back-stack entry, this is the same instance the form
     * fragment uses, holding the user's answers; the factory only runs if that store has no
     * instance yet, and missing ids become empty strings through orEmpty.
     */
    private val viewModel by createViewModelLazy(
        AssessmentFormViewModel2::class,
        storeProducer = { formEntry.viewModelStore },
        extrasProducer = { formEntry.defaultViewModelCreationExtras },
        factoryProducer = {
            EmployeeReviewViewModelFactoryV2(
                args.formData.employeeId.orEmpty(),
                args.formData.employeeFirstName,
                args.formData.reviewPeriodId.orEmpty(),
                args.formData.isSelfAssessment
            )
        }
    )

    /**
     * Shares the overview screen's instance so events posted here reach it; only touched after the
     * overview entry is confirmed to exist.
     */
    private val overviewVm by createViewModelLazy(
        AssessmentOverviewViewModel::class,
        storeProducer = { overviewEntry.viewModelStore },
        extrasProducer = { overviewEntry.defaultViewModelCreationExtras },
        factoryProducer = {
            AssessmentOverviewViewModelFactory(
                args.formData.employeeId.orEmpty(),
                args.formData.employeeFirstName,
                args.formData.reviewPeriodId.orEmpty()
            )
        }
    )

    private val assessmentsVm by createViewModelLazy(
        AssessmentsViewModel::class,
        storeProducer = { assessmentsEntry.viewModelStore },
        extrasProducer = { assessmentsEntry.defaultViewModelCreationExtras },
        factoryProducer = { AssessmentsViewModelFactory(args.formData.employeeId.orEmpty()) }
    )

    /**
     * Home's view model is created with home's own default factory rather than a custom one, since
     * no arguments from this form are needed.
     */
    private val homeVm by createViewModelLazy(
        HomeFragmentViewModel::class,
        storeProducer = { homeEntry.viewModelStore },
        extrasProducer = { homeEntry.defaultViewModelCreationExtras },
        factoryProducer = { homeEntry.defaultViewModelProviderFactory }
    )

    /**
     * Keeps the answers unsubmitted: restarts the assessment state, posts a feedback event on the
     * shared form view model, and pops only this screen.
     */
    private val finishLaterAction: () -> Unit = {
        viewModel.startAssessment()
        viewModel.feedbackResult.value = ConsumableEvent(Unit)
        findNavController().popBackStack()
    }

    /**
     * Self-assessments publish without a date, while managers pick one in a calendar dialog; both
     * paths first record a role-specific analytics event.
     */
    private val submitAction = {
        if (args.formData.isSelfAssessment) {
            AnalyticsTracker.trackEvent("button_ee_assessment_submit")
            showSelfSubmitDialog()
        } else {
            AnalyticsTracker.trackEvent("button_mgr_assessment_submit")
            showManagerSubmitDialog()
        }
    }

    /**
     * On success exactly one origin is told to refresh: home when opened directly from home, the
     * assessments list when reached from home through that list, otherwise the overview, but only
     * if its entry exists.
     */
    private val publishObserver = Observer<ApiResult<Unit>> {
        when(it.status) {
            OutcomeState.SUCCESS -> {
                if (args.formData.cameFromHome) {
                    if (args.formData.directlyFromHome) {
                        homeVm.refreshEvents.value = ConsumableEvent(true)
                    } else {
                        assessmentsVm.refreshResult.value = ConsumableEvent(Unit)
                    }
                } else if (runCatching { overviewEntry }.isSuccess) {
                    // Opened from a profile's performance tab, no overview is on the back stack.
                    overviewVm.cancelLiveData.value = ConsumableEvent(Unit)
                }

                showMessage(R.string.assessments_submit_success_message)

                //pop back to assessments flow
                findNavController().popBackStack()
                findNavController().popBackStack()
            }
            OutcomeState.ERROR -> showMessage(R.string.general_error_message)
        }
    }

    /**
     * Handles the result of refreshAssessment; content is rebuilt each time a success arrives.
     */
    private val dataObserver = Observer<ApiResult<Unit>> {
        when (it.status) {
            OutcomeState.SUCCESS -> {
                updateProgress()
                populateOverview()
            }
            // Uses the nullable context so no message is attempted once the fragment has been
            // detached.
            OutcomeState.ERROR -> context?.getString(R.string.general_error_loading_message)?.let { message ->
                showMessage(message)
            }
        }
    }

    //region Initialization

    private fun slideInScrollView() {
        binding.scrollView.slideInFromRight()
    }

    private fun setupActionButtons() {
        val finishLaterBtnData = BambooButtonConfig(
            getString(R.string.finish_later),
            isDisabled = false,
            onClickListener = finishLaterAction
        )
        val submitBtnData = BambooButtonConfig(
            getString(R.string.submit),
            isDisabled = false,
            onClickListener = submitAction
        )
        val buttonList = ActionButtonsState(finishLaterBtnData, submitBtnData)
        binding.footer.bind(buttonList)
    }

    /**
     * With max and progress both 1 the bar is drawn full, in the company's lightest colour, with
     * an animated fill.
     */
    private fun updateProgress() {
        binding.progressBar.progressTintList = ColorStateList.valueOf(CompanyController.companyColorLightest)
        binding.progressBar.max = 1
        binding.progressBar.setProgress(1, true)
    }

    private fun populateOverview() {
        //populate question responses/overview items
        val overviewItems = viewModel.getOverviewItems()
        binding.formOverview.showQuestions(overviewItems, viewModel.isForSelf(), viewModel.employeeFirstName)
        //populate attachments
        val attachCbItems = viewModel.attachments
        // The separator and file list are hidden together so an empty attachment list leaves no
        // stray divider.
        if (attachCbItems.isEmpty()) {
            binding.separator.visibility = View.GONE
            binding.attachedFiles.visibility = View.GONE
        } else {
            binding.separator.visibility = View.VISIBLE
            binding.attachedFiles.visibility = View.VISIBLE
            binding.attachedFiles.setFiles(files = attachCbItems, viewLifecycleOwner = viewLifecycleOwner) {
                // Each tapped file is converted to FileInfo with canDeleteFile cleared before the
                // review-file request is built and navigated to.
                val fileInfo = FileInfo.fromFileData(it)
                fileInfo.canDeleteFile = false
                val downloadDirections = AssessmentRequestFactory.buildReviewFileRequest(
                    viewModel.employeeId,
                    viewModel.getReviewPeriodId(),
                    fileInfo
                )
                findNavController().navigate(downloadDirections)
            }
        }

        // Runs after the content is set so the scroll view slides in already populated.
        slideInScrollView()
    }

    //endregion Initialization

    //region Submission Dialogs

    private fun showManagerSubmitDialog() {
        // The trailing lambda only records an analytics event; publishing happens in the date-row
        // callback below.
        val dialog = BambooAlertDialogFragment.newInstanceWithDateRow(
            getString(R.string.assessments_review_dialog_header),
            getString(R.string.assessments_employee_manager_submit_dialog_message2),
            R.drawable.ic_menu_reviews) {
            AnalyticsTracker.trackEvent(
                "button_mgr_assessment_set_date",
                mapOf("isInitialDate" to "yes")
            )
        }
        dialog.setDateRowWithCalendar(getString(R.string.confirm_submit)) {
            // The value chosen in the calendar row is passed to publish, and its result arrives
            // through publishObserver.
            viewModel.publish(it)
            dialog.dismiss()
        }
        dialog.setInvertedButton(getString(R.string.cancel)) {
            dialog.dismiss()
        }
        dialog.setAccentColor(CompanyController.companyColor)
        dialog.show(childFragmentManager, "manager_submit_assessment_dialog")
    }

    private fun showSelfSubmitDialog() {
        val dialog = BambooAlertDialogFragment.newInstance(
            getString(R.string.assessments_review_dialog_header),
            getString(R.string.assessments_employee_manager_submit_dialog_message2),
            R.drawable.ic_menu_reviews
        )
        dialog.setDateRow(getString(R.string.confirm_submit)) {
            // Self-assessments publish with a null argument, so no date is sent.
            viewModel.publish(null)
            dialog.dismiss()
        }
        dialog.setInvertedButton(getString(R.string.cancel)) {
            dialog.dismiss()
        }
        dialog.setAccentColor(CompanyController.companyColor)
        dialog.show(childFragmentManager, "self_submit_assessment_dialog")
    }

    /**
     * Close notifies the same origin as a successful publish, but the overview gets the confirm
     * event rather than the cancel one.
     */
    private fun notifyOrigin() {
        //notify the proper VMs that we should refresh with fresh data
        if (args.formData.cameFromHome) {
            if (args.formData.directlyFromHome) {
                homeVm.refreshEvents.value = ConsumableEvent(true)
            } else {
                assessmentsVm.refreshResult.value = ConsumableEvent(Unit)
            }
        } else if (runCatching { overviewEntry }.isSuccess) {
            overviewVm.confirmLiveData.value = ConsumableEvent(Unit)
        }
        // Shown after the origin is notified, before the caller pops the back stack.
        showMessage(getString(R.string.your_changes_will_be_saved_))
    }

    //endregion Submission Dialogs

    override fun attachLifecycle(viewLifecycleOwner: LifecycleOwner) {
        super.attachLifecycle(viewLifecycleOwner)

        // Both observers are bound to the view lifecycle, so they are removed when the view is
        // destroyed while the shared view model lives on in the form's entry.
        viewModel.publishResult.observe(viewLifecycleOwner, publishObserver)
        viewModel.navigationEvents.observe(viewLifecycleOwner, dataObserver)
    }

    /**
     * Hands the shared form view model to the base class rather than a view model owned by this
     * fragment.
     */
    override fun getViewModel(): BaseViewModel? = viewModel

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflater.inflate(R.layout.overview_form_v1, container, false)

    override fun onStart() {
        super.onStart()
        // Done in onStart so the title and close button are reapplied whenever the screen becomes
        // visible again, such as after returning from a file screen.
        setupToolbar()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        //load/refresh form data
        viewModel.refreshAssessment(false)

        setupActionButtons()
    }

    fun setupToolbar() {
        getMainActivity()?.let {
            it.title2 = getString(R.string.finish_your_assessment)
            // Removing the navigation icon leaves the right-hand close button as the toolbar's way
            // out.
            it.toolbar?.mainToolbar?.navigationIcon = null
            it.toolbar?.setRightButtonTextView(getString(R.string.close))
            it.setPrimaryActionListener {
                AnalyticsTracker.trackEvent("click_asmnt_button_finish_later")
                notifyOrigin()
                // The inclusive pop removes this screen and the form destination in one call.
                findNavController().popBackStack(R.id.assessmentFormFragmentV1, true)
            }
        }
    }
}
