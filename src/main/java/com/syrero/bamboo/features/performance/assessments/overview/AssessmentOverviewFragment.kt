package com.syrero.bamboo.features.performance.assessments.overview

import activity.mainActivity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.navigation.navGraphViewModels
import assessmentoverview.AssessmentOverviewFragmentArgs
import app.assessments.model.AssessmentOverviewViewModel
import app.assessments.model.AssessmentOverviewViewModelFactory
import app.nav.flow.AssessmentsViewModel
import buttons.ButtonsConfig
import com.syrero.bamboo.R
import com.syrero.bamboo.databinding.AssessmentOverviewFragmentBinding
import com.syrero.bamboo.features.performance.assessments.form.AssessmentFormFragmentDirections
import com.syrero.bamboodata.baseClasses.ModalFragment
import com.syrero.bamboodata.models.BambooButtonConfig
import com.syrero.android.models.files.FileData
import com.syrero.bamboodata.models.files.FileInfo
import com.syrero.android.models.performance.assessments.AssessmentBlankState
import com.syrero.android.models.performance.assessments.AssessmentFormDataOverview
import com.syrero.android.models.performance.assessments.AssessmentInfo
import com.syrero.android.models.performance.assessments.AssessmentOverviewDetails
import com.syrero.android.models.performance.assessments.AssessmentOverviewMeta
import com.syrero.android.models.performance.assessments.AssessmentOverviewNote
import com.syrero.android.models.performance.assessments.AssessmentStatus
import com.syrero.bamboodata.sharedUI.components.BambooAlertDialogFragment
import com.syrero.android.stores.EmployeeStore
import com.syrero.bamboodata.stores.FeatureToggle
import com.google.android.material.tabs.TabLayout
import common.Analytics
import accessibility.Event
import app.common.ui.EmptyStateConfig
import app.util.getColorCompat
import extensions.highlight
import extensions.toDisplayDate
import app.util.viewBinding
import java.util.Calendar
import app.data.state.LoadState
import state.LoadStatus
import app.data.state.Resource
import state.ResourceStatus

/**
 * Overview of one employee's assessments for a review period. Both view models are scoped to
 * navigation graphs, so screens inside those graphs share the same loaded state.
 */
class AssessmentOverviewFragment : ModalFragment() {

  private val args: AssessmentOverviewFragmentArgs by navArgs()
  private val binding: AssessmentOverviewFragmentBinding by viewBinding {
    AssessmentOverviewFragmentBinding.bind(requireView())
  }
  private val assessmentsViewModel: AssessmentsViewModel by navGraphViewModels(R.id.assessments_nav_graph)
  /**
   * The factory runs only when the assessment_overview_nav_graph store has no instance yet. Later
   * entries reuse that instance and the employee and period it was built with, even if their nav
   * args differ.
   */
  private val viewModel: AssessmentOverviewViewModel by navGraphViewModels(R.id.assessment_overview_nav_graph) {
    AssessmentOverviewViewModelFactory(
      profile().assessmentInfo.employeeId,
      profile().assessmentInfo.employeeFirstName,
      profile().assessmentInfo.reviewPeriodId
    )
  }

  /**
   * Skip results arrive here. Success reloads the whole assessment, an error shows a toast, and
   * loading needs no action.
   */
  private val onSaveResult = Observer<Resource<Unit>> { result ->
    when (result.status) {
      ResourceStatus.SUCCESS -> refreshAssessment()
      ResourceStatus.ERROR -> showToast(getString(R.string.assessments_no_save_error))
      else -> { }
    }
  }

  /**
   * Event content is taken once, so a redelivered value after the view is recreated does not
   * reload again. The highlight flag is set before the reload so the in-progress card animates on
   * the next draw.
   */
  private val onPeriodChanged = Observer<Event<Unit>> {
    it.getContentIfNotHandled()?.let {
      viewModel.setHighlightInProgress(true)
      refreshAssessment()
    }
  }

  private val onFormsLoaded = Observer<Event<Unit>> { form ->
    form.getContentIfNotHandled()?.let { refreshAssessment() }
  }

  /**
   * A toast is shown either way. True gives the dismissed text and false gives the kept text.
   */
  private val onDismissed = Observer<Event<Boolean>> { dismissed ->
    dismissed.getContentIfNotHandled()?.let {
      setLoading(true)
      refreshAssessment()
      if (it) showToast(getString(R.string.assessments_dismissed_after_meeting_toast))
      else showToast(getString(R.string.assessments_kept_after_meeting_toast))
    }
  }

  /**
   * clearRefresh runs for every status, including loading. An error also hides the content layout
   * until the next successful load.
   */
  private val onSendReminder = Observer<LoadState<Unit>> { state ->
    when (state.status) {
      LoadStatus.SUCCESS -> refreshContent()
      LoadStatus.ERROR -> {
        showToast(getString(R.string.assessments_reminder_failure_body))
        binding.contentLayout.visibility = View.GONE
      }
    }
    clearRefresh()
  }

  private val onTabSwitched = Observer<Event<Unit>> { switched ->
    switched.getContentIfNotHandled()?.let { refreshAssessment() }
  }

  private val onOverviewLoaded = Observer<Event<String>> { reviewPeriodId ->
    reviewPeriodId.getContentIfNotHandled()?.let { reviewPeriod ->
      viewModel.setReviewPeriodId(reviewPeriod)
      // The loader is shown before reloading so the previous period's content is not left
      // interactive while the new one loads.
      setLoading(true)
      refreshAssessment()
    }
  }

  /**
   * Opened from home, exactly one assessment is shown, chosen by the isSelfAssessment flag in the
   * args. The period selector and tabs are hidden.
   */
  private fun showFromHome() {
    if (profile().assessmentInfo.isSelfAssessment) {
      showCompleted(viewModel.employeeAssessmentDetails(), isSelfTab = true)
    } else {
      showCompleted(viewModel.managerAssessmentDetails(), isSelfTab = false)
    }
    binding.selectedAssessmentView.visibility = View.GONE
    binding.selectedAssessmentDivider.visibility = View.GONE
    binding.tabLayout.visibility = View.GONE
  }

  private fun showCompletion(details: AssessmentOverviewDetails?, isSelfTab: Boolean) {
    if (isEmployeeAssessment()) {
      // On one's own assessment, the submitter's name appears only on the other tab. Days
      // remaining are not passed and tapping does nothing.
      val manager = if (!isSelfTab) details?.submittedByPerson?.displayName else null
      binding.completedAssessmentView.bind(details?.submittedDate, manager, null, false) {}
    } else {
      binding.completedAssessmentView.bind(details?.submittedDate, details?.submittedByPerson?.displayName, viewModel.daysRemaining(), viewModel.canViewDetails()) {
        if (!isSelfTab) {
          val info = profile().assessmentInfo
          // The review period currently held by the view model is written onto the info before
          // navigating. The completed view then opens the selected period rather than the one this
          // screen started with.
          info.reviewPeriodId = viewModel.reviewPeriodId()
          findNavController().navigate(AssessmentOverviewFragmentDirections.actionToCompletedAssessment(info))
        }
      }
    }
  }

  private fun showForm(form: List<AssessmentFormDataOverview>?, isSelfTab: Boolean) {
    if (form != null) {
      binding.assessmentFormView.visibility = View.VISIBLE
      binding.assessmentFormView.bind(form, isSelfTab, isEmployeeAssessment(), viewModel.employeeName())
    } else {
      binding.formTitle.visibility = View.GONE
      binding.assessmentFormView.visibility = View.GONE
    }
  }

  private fun showFiles(files: List<FileData>?) {
    if (!files.isNullOrEmpty()) {
      binding.attachedFilesView.visibility = View.VISIBLE
      binding.attachedFilesView.bind(files = files, lifecycleOwner = viewLifecycleOwner) {
        // The file viewer is reached through the form screen's directions, keyed by employee,
        // current review period and the tapped file.
        val args = AssessmentFormFragmentDirections.actionToFileViewer(profile().assessmentInfo.employeeId, viewModel.reviewPeriodId(), FileInfo.fromFileData(it))
        findNavController().navigate(args)
      }
    } else {
      binding.filesTitle.visibility = View.GONE
      binding.attachedFilesView.visibility = View.GONE
    }
  }

  private fun showNote(note: AssessmentOverviewNote?) {
    // There are three outcomes. Without follow-up notes the section is hidden. If a note can be
    // added, it shows even with null text and a tap opens the editor. Otherwise it shows only when
    // note text exists.
    if (viewModel.hasFollowUpNotes()) {
      binding.followUpNotesTitle.visibility = View.VISIBLE
      binding.followUpNotesView.visibility = View.VISIBLE

      if (viewModel.canAddFollowUpNote()) {
        binding.followUpNotesView.bind(text = note?.note, failedFollowUp = true) {
          findNavController().navigate(
            AssessmentOverviewFragmentDirections.actionToFollowUpNotes(
              viewModel.employeeId(),
              viewModel.reviewPeriodId(),
              viewModel.assessmentNoteId()
            )
          )
        }
      } else {
        note?.note?.let {
          binding.followUpNotesView.bind(text = it, failedFollowUp = false) {}
        } ?: run {
          binding.followUpNotesTitle.visibility = View.GONE
          binding.followUpNotesView.visibility = View.GONE
        }
      }
    } else {
      binding.followUpNotesTitle.visibility = View.GONE
      binding.followUpNotesView.visibility = View.GONE
    }
  }

  /**
   * The first argument is the tab flag. Start is offered only on NOT_STARTED with no blank state,
   * and only when the tab matches the viewer: the self tab for the signed-in employee, the other
   * tab for anyone else. Null details count as having no blank state.
   */
  private fun updateSkipButton(isEmployeeAssessment: Boolean, status: AssessmentStatus, blankState: AssessmentOverviewDetails?) {
    updateSkipButton(
      if (isEmployeeAssessment) {
        isEmployeeAssessment() && status == AssessmentStatus.NOT_STARTED && blankState?.blankState == null
      } else {
        !isEmployeeAssessment() && status == AssessmentStatus.NOT_STARTED && blankState?.blankState == null
      }
    )
  }

  /**
   * Other state views and the buttons are hidden first, so the completed layout is the only state
   * showing. Files come from empFiles on the self tab and manFiles otherwise.
   */
  private fun showCompleted(details: AssessmentOverviewDetails?, isSelfTab: Boolean) {
    binding.noDataAssessmentView.visibility = View.GONE
    binding.inProgressAssessmentView.visibility = View.GONE
    binding.buttonsView.visibility = View.GONE
    binding.completedAssessmentLayout.visibility = View.VISIBLE

    if (isSelfTab) {
      showCompletion(details, isSelfTab = true)
      showForm(details?.form, isSelfTab = true)
      showFiles(viewModel.overview().files?.empFiles)
    } else {
      showCompletion(details, isSelfTab = false)
      showForm(details?.form, isSelfTab = false)
      showFiles(viewModel.overview().files?.manFiles)
    }

    showNote(viewModel.overview().assessmentNote)
  }

  private fun selectedTabTitle(): String {
    return if (isEmployeeAssessment()) {
      getString(R.string.overview_for_self)
    } else {
      getString(R.string.overview_for_x, profile().assessmentInfo.employeeFirstName)
    }
  }

  private fun showNotStarted(isEmployeeAssessment: Boolean) {
    binding.completedAssessmentLayout.visibility = View.GONE
    binding.inProgressAssessmentView.visibility = View.GONE

    binding.noDataAssessmentView.visibility = View.VISIBLE

    if (isEmployeeAssessment) {
      binding.noDataAssessmentView.bind(
        R.drawable.ic_paper_pencil,
        getString(R.string.no_self_assessments_initiated_available_title)
      )
    } else {
      binding.noDataAssessmentView.bind(
        R.drawable.ic_manager_assessment,
        getString(R.string.employee_assessment_x_no_assessment, viewModel.employeeName())
      )
    }
  }

  /**
   * True when the assessed employee is the signed-in employee.
   */
  private fun isEmployeeAssessment(): Boolean {
    return viewModel.employeeId() == EmployeeStore.getCurrentEmployeeId()
  }

  private fun onContinue() {
    if (isEmployeeAssessment()) {
      Analytics.trackEvent("button_ee_assessment_continue")
    } else {
      Analytics.trackEvent("button_mgr_assessment_continue")
    }

    startAssessment()
  }

  private fun startAction() {
    if (isEmployeeAssessment()) {
      Analytics.trackEvent("button_ee_assessment_start")
    } else {
      Analytics.trackEvent("button_mgr_assessment_start")
    }

    startAssessment()
  }

  /**
   * These args are built from the view model, not the nav args, so they carry the currently
   * selected review period. The feature toggle picks which form destination opens.
   */
  private fun startAssessment() {
    val args = AssessmentInfo(
      viewModel.employeeId(),
      viewModel.employeeName(),
      viewModel.reviewPeriodId(),
      isEmployeeAssessment()
    )

    val action = if (FeatureToggle.PerformanceFormMDS.isEnabled) {
      AssessmentOverviewFragmentDirections.actionToAssessmentFormMds(args)
    } else {
      AssessmentOverviewFragmentDirections.actionToAssessmentForm(args)
    }

    findNavController().navigate(action)
  }

  private fun skipAction() {
    showSkipDialog()
  }

  private fun showSkipDialog() {
    BambooAlertDialogFragment.newInstance(
      getString(R.string.assessments_one_on_one_x_skip_title, viewModel.employeeName()),
      getString(R.string.assessments_one_on_one_x_skip_body),
      R.drawable.ic_build_24px
    ).apply {
      // The outcome comes back through skipResult, which onSaveResult handles.
      setPositiveButton(getString(R.string.assessments_skip)) { viewModel.skipAssessment(); dismiss() }
      setNegativeButton(getString(R.string.cancel)) { dismiss() }
      setPositiveButtonColor(this@AssessmentOverviewFragment.getColorCompat(R.color.negative_green))
    }.show(childFragmentManager, "skip_assessment_dialog")
  }

  /**
   * Tab 0 is tagged employeeAssessmentId and tab 1 managerAssessmentId. With no stored selection,
   * the signed-in employee starts on tab 0 and anyone else on tab 1. A stored managerAssessmentId
   * selects tab 1.
   */
  private fun updateTabSelection() {
    if (viewModel.selectedAssessmentId() != null) {
      if (viewModel.selectedAssessmentId() == viewModel.managerAssessmentId()) {
        selectSelfTab()
      } else {
        selectManagerTab()
      }
    } else if (isEmployeeAssessment()) {
      selectManagerTab()
    } else {
      selectSelfTab()
    }
  }

  private fun selectSelfTab() {
    selfTab()?.select()
    viewModel.setSelectedAssessmentId(viewModel.managerAssessmentId())
  }

  private fun selectManagerTab() {
    managerTab()?.select()
    viewModel.setSelectedAssessmentId(viewModel.employeeAssessmentId())
  }

  /**
   * Tab order matters because managerTab() and selfTab() read positions 0 and 1. The listener is
   * attached after the initial selection, so that selection does not trigger onTabChanged or a
   * redraw.
   */
  private fun setupTabs() {
    val managerTab = binding.tabLayout
        .newTab()
        .setText(R.string.assessments_employee)
        .setTag(viewModel.employeeAssessmentId())
    binding.tabLayout.addTab(managerTab)

    val employeeTab = binding.tabLayout
        .newTab()
        .setText(R.string.assessments_yourself)
        .setTag(viewModel.managerAssessmentId())
    binding.tabLayout.addTab(employeeTab)

    binding.tabLayout.setupForInlineView()

    updateTabSelection()

    binding.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
      override fun onTabSelected(tab: TabLayout.Tab?) {
        tab?.let {
          // onTabChanged runs only when the tab's tag differs from the stored selection. The
          // content is redrawn in both cases.
          if (it.tag != viewModel.selectedAssessmentId()) {
            viewModel.onTabChanged()
          }
          refreshContent()
        }
      }

      override fun onTabUnselected(tab: TabLayout.Tab?) = Unit
      override fun onTabReselected(tab: TabLayout.Tab) = Unit
    })
  }

  private fun managerTab(): TabLayout.Tab? {
    return binding.tabLayout.getTabAt(0)
  }

  private fun selfTab(): TabLayout.Tab? {
    return binding.tabLayout.getTabAt(1)
  }

  private fun showInProgress(isEmployeeAssessment: Boolean) {
    binding.completedAssessmentLayout.visibility = View.GONE
    binding.noDataAssessmentView.visibility = View.GONE
    binding.inProgressAssessmentView.visibility = View.VISIBLE

    if (isEmployeeAssessment) {
      binding.inProgressAssessmentView.bind { onContinue() }
    } else {
      binding.inProgressAssessmentView.bind(viewModel.employeeName()) { onContinue() }
    }

    // The flag is cleared after one highlight, so later redraws of the same state do not animate
    // again.
    if (viewModel.shouldHighlightInProgress()) {
      binding.inProgressAssessmentView.highlight()
      viewModel.setHighlightInProgress(false)
    }
  }

  private fun showSkipped(details: AssessmentOverviewDetails?) {
    binding.completedAssessmentLayout.visibility = View.GONE
    binding.buttonsView.visibility = View.GONE
    binding.inProgressAssessmentView.visibility = View.GONE

    binding.noDataAssessmentView.visibility = View.VISIBLE

    val skippedByPersonName = details?.skippedByPerson?.let { details.skippedByPerson?.displayName }
    val date = details?.skippedOnDate?.let { details.skippedOnDate?.toDisplayDate() }

    binding.noDataAssessmentView.bind(
      R.drawable.ic_alert,
      getString(R.string.assessments_skipped_title),
      getString(R.string.assessments_skipped_by_x_on_x, skippedByPersonName, date)
    )
  }

  private fun showBlankState(state: AssessmentBlankState) {
    binding.completedAssessmentLayout.visibility = View.GONE
    binding.inProgressAssessmentView.visibility = View.GONE

    binding.noDataAssessmentView.visibility = View.VISIBLE

    // Unit shown with the number of days left until a scheduled assessment opens
    var dayUnit = "day"
    when (state.validBlankState) {
      AssessmentBlankState.SELF_INCOMPLETE -> binding.noDataAssessmentView.bind(
        R.drawable.ic_paper_pencil,
        getString(R.string.assessments_self_incomplete)
      )
      AssessmentBlankState.SELF_LOCKED -> binding.noDataAssessmentView.bind(
        R.drawable.ic_lock_clock,
        getString(R.string.assessments_self_locked)
      )
      AssessmentBlankState.SELF_SCHEDULED -> {
        val message = if (viewModel.daysRemaining() != null) {
          viewModel.daysRemaining()?.let { days ->
            if (days > 1) {
              dayUnit = "days"
            }
            if (days > 0) {
              getString(R.string.assessments_self_scheduled_in_x_days, days.toString(), dayUnit)
            } else {
              getString(R.string.assessments_self_scheduled)
            }
          } ?: getString(R.string.assessments_self_scheduled)
        } else {
          getString(R.string.assessments_self_scheduled)
        }
        binding.noDataAssessmentView.bind(R.drawable.ic_lock_clock, message)
      }
      AssessmentBlankState.MANAGER_INCOMPLETE -> binding.noDataAssessmentView.bind(
        R.drawable.ic_manager_assessment,
        getString(R.string.assessments_manager_incomplete)
      )
      AssessmentBlankState.MANAGER_LOCKED -> binding.noDataAssessmentView.bind(
        R.drawable.ic_lock_clock,
        getString(R.string.assessments_manager_locked)
      )
      AssessmentBlankState.MANAGER_SCHEDULED -> {
        val message = if (viewModel.daysRemaining() != null) {
          viewModel.daysRemaining()?.let { days ->
            if (days > 1) {
              dayUnit = "days"
            }
            if (days > 0) {
              getString(R.string.assessments_manager_scheduled_in_x_days, days.toString(), dayUnit)
            } else {
              getString(R.string.assessments_manager_scheduled)
            }
          } ?: getString(R.string.assessments_manager_scheduled)
        } else {
          getString(R.string.assessments_manager_scheduled)
        }
        binding.noDataAssessmentView.bind(R.drawable.ic_lock_clock, message)
      }
      else -> { }
    }
  }

  /**
   * Both detail sets draw into the same views in this order. When manager details exist, their
   * state and buttons are what remain visible.
   */
  private fun showDetailsFromState() {
    viewModel.employeeAssessmentDetails()?.let { showDetailsForStatus(it, isSelfTab = true) }
    viewModel.managerAssessmentDetails()?.let { showDetailsForStatus(it, isSelfTab = false) }
  }

  private fun showDetailsForStatus(details: AssessmentOverviewDetails?, isSelfTab: Boolean) {
    // Null details or a null status leave the views and buttons unchanged.
    val status = details?.status ?: return

    when (status) {
      AssessmentStatus.NOT_STARTED -> {
        // A blank state takes precedence for NOT_STARTED and COMPLETE. IN_PROGRESS and SKIPPED
        // ignore it.
        details.blankState?.let { showBlankState(it) }
        if (details.blankState == null) showNotStarted(isSelfTab)
      }
      AssessmentStatus.IN_PROGRESS -> showInProgress(isSelfTab)
      AssessmentStatus.COMPLETE -> {
        if (details.blankState != null) {
          details.blankState?.let { showBlankState(it) }
        } else {
          showCompleted(details, isSelfTab)
        }
      }
      AssessmentStatus.SKIPPED -> showSkipped(details)
    }

    updateSkipButton(isSelfTab, status, details)
  }

  private fun refreshContent() {
    when {
      // Branch order matters. Opening from home wins even with an empty review period id. An empty
      // id is handled before any tab logic reads assessment ids.
      profile().assessmentInfo.cameFromHome -> showFromHome()
      viewModel.reviewPeriodId().isEmpty() -> requestKeyboardFallback()
      viewModel.hasSingleAssessment() -> {
        binding.tabLayout.visibility = View.GONE
        viewModel.overview().meta?.let {
          bindMeta(it)
        }
        showDetailsFromState()
      }
      else -> {
        binding.tabLayout.visibility = View.VISIBLE
        viewModel.overview().meta?.let {
          bindMeta(it)
        }

        if (viewModel.selectedAssessmentId() == viewModel.employeeAssessmentId()) {
          showDetailsForStatus(viewModel.employeeAssessmentDetails(), isSelfTab = true)
        } else {
          showDetailsForStatus(viewModel.managerAssessmentDetails(), isSelfTab = false)
        }
      }
    }
  }

  private fun profile() = args

  /**
   * The view model's data is reset before loading, and the load is requested immediately.
   */
  private fun refreshAssessment() {
    viewModel.resetData()
    refresh(true)
  }

  override fun refresh(refreshImmediately: Boolean) {
    super.refresh(refreshImmediately)
    viewModel.loadOverview(refreshImmediately)
  }

  private fun updateSkipButton(showStart: Boolean) {
    val start = BambooButtonConfig(
      text = getString(R.string.assessments_start_assessment),
      callback = { startAction() }
    )

    val skip = BambooButtonConfig(
      text = if (showStart) {
        getString(R.string.assessment_overview_skip_through_mdp_button_text)
      } else {
        getString(R.string.assessment_overview_skip_button_text)
      },
      callback = { skipAction() },
      isSecondaryButton = true
    )

    if (showStart) {
      if (viewModel.canSkip()) {
        binding.buttonsView.visibility = View.VISIBLE
        binding.buttonsView.setButtons(ButtonsConfig(start, skip, null))
      } else {
        binding.buttonsView.visibility = View.VISIBLE
        binding.buttonsView.setButtons(ButtonsConfig(start, null, null))
      }
    } else if (viewModel.canSkip()) {
      binding.buttonsView.visibility = View.VISIBLE
      binding.buttonsView.setButtons(ButtonsConfig(skip, null, null))
    } else {
      binding.buttonsView.visibility = View.GONE
    }
  }

  private fun bindMeta(meta: AssessmentOverviewMeta) {
    // A missing start or end date is shown as the current date.
    val startDate = meta.reviewPeriodStartDate ?: Calendar.getInstance()
    val endDate = meta.reviewPeriodEndDate ?: Calendar.getInstance()
    val config = meta.reviewCycleConfigurationName
    val isImpromptu = meta.isImpromptu ?: false

    binding.selectedAssessmentView
        .bind(startDate, endDate, config, isImpromptu)

    binding.selectedAssessmentView.setOnClickListener {
      findNavController().navigate(
        AssessmentOverviewFragmentDirections.actionToReviewPeriodSelection(
          viewModel.employeeId(),
          viewModel.reviewPeriodId()
        )
      )
    }
  }

  private fun updateToolbar() {
    if (isEmployeeAssessment()) {
      mainActivity()?.setToolbarTitle(getString(R.string.assessments_toolbar_title_self))
    } else {
      // An English possessive is appended to the employee name before formatting.
      mainActivity()?.setToolbarTitle(getString(R.string.assessments_name_note, viewModel.employeeName() + "'s"))
    }

    // Arriving from home, a refresh event goes to the assessments graph's view model before
    // leaving, so the previous list reloads.
    mainActivity()?.setOnNavigationClick {
      if (profile().assessmentInfo.cameFromHome) {
        assessmentsViewModel.refreshAssessmentsEvent().n(Event(Unit))
      }
      findNavController().m0()
    }
  }

  /**
   * Observers are bound to the view lifecycle and stop when the view is destroyed. Each one is
   * paired with the source shown, whatever its name suggests.
   */
  override fun observeViewModel(viewLifecycleOwner: LifecycleOwner) {
    super.observeViewModel(viewLifecycleOwner)

    viewModel.overviewState().observe(viewLifecycleOwner, onSendReminder)
    viewModel.reviewPeriodSelectedEvent().observe(viewLifecycleOwner, onOverviewLoaded)
    viewModel.assessmentSavedEvent().observe(viewLifecycleOwner, onPeriodChanged)
    viewModel.assessmentSubmittedEvent().observe(viewLifecycleOwner, onFormsLoaded)
    viewModel.skipResult().observe(viewLifecycleOwner, onSaveResult)
    viewModel.notesUpdatedEvent().observe(viewLifecycleOwner, onTabSwitched)
    viewModel.followUpDecisionEvent().observe(viewLifecycleOwner, onDismissed)
  }

  override fun createEmptyStateConfig(): EmptyStateConfig {
    return EmptyStateConfig(selectedTabTitle(), getString(R.string.assessments_viewing_past_assessment), R.drawable.ic_paper_pencil)
  }

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
    return inflater.inflate(R.layout.assessment_overview_fragment, container, false)
  }

  override fun onStart() {
    super.onStart()
    updateToolbar()
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    // With an empty review period id, tabs are never created and nothing is loaded. refreshContent
    // takes the same fallback for that case.
    if (viewModel.reviewPeriodId().isEmpty()) {
      requestKeyboardFallback()
    } else {
      setLoading(true)
      setupTabs()
      loadContent()
    }
  }
}
