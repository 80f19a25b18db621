/*
 * Shows one employee's performance assessment for a review period as a modal screen, switching
 * between the self assessment and the manager assessment. Events from the view model reach the
 * observer fields, and most of them lead to refreshAssessment: it clears the cached assessments
 * and asks the view model to reload, while refreshContent redraws from whatever the view model
 * currently holds. refreshContent picks a layout, and showDetailsForStatus turns an assessment's
 * status into one of several views that hide each other, then rebuilds the footer buttons. The
 * chosen tab is kept in viewModel.selectedAssessmentType, which setupTabs sets before the first
 * refresh reads it.
 */
package com.syrero.bamboo.features.performance.assessments.overview

import activity.getMainActivity
import activity.setTitle2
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
import viewconfig.ActionButtonsState
import com.syrero.bamboo.R
import app.ui.binding.AssessmentOverviewBinding
import app.navigation.NavGraphDirections
import com.syrero.bamboodata.baseClasses.ModalFragment
import com.syrero.bamboodata.models.BambooButtonConfig
import com.syrero.android.models.files.FileData
import com.syrero.bamboodata.models.files.FileInfo
import com.syrero.android.models.performance.assessments.AssessmentBlankState
import com.syrero.android.models.performance.assessments.AssessmentBlankStateInfo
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
import accessibility.AnalyticsTracker
import accessibility.Event
import app.common.ui.EmptyStateConfig
import app.util.getColorCompat
import extensions.highlight
import app.util.formatMonthDayYear
import app.util.viewBinding
import java.util.Calendar
import app.data.state.LoadState
import app.data.state.OutcomeState
import app.data.state.Resource2
import app.data.state.ApiResult

class AssessmentOverviewFragment : ModalFragment() {

  private val args: AssessmentOverviewFragmentArgs by navArgs()
  private val binding: AssessmentOverviewBinding by viewBinding {
    AssessmentOverviewBinding.bind(requireView())
  }
  /**
   * Scoped to the assessments graph, so the screen that opened this one sees the refresh event
   * posted from the back listener in updateToolbar.
   */
  private val assessmentsViewModel: AssessmentsViewModel by navGraphViewModels(R.id.assessmentsFragment)
  /**
   * Scoped to the nested overview graph, so screens reached from here inside that graph share this
   * instance. The employee id falls back to the signed-in employee when the arguments carry none,
   * and a missing review period id becomes empty, which onViewCreated and refreshContent treat as
   * "no period".
   */
  private val viewModel: AssessmentOverviewViewModel by navGraphViewModels(R.id.assessment_overview_nav_graph) {
    AssessmentOverviewViewModelFactory(
      profile().info.employeeId ?: EmployeeStore.getCurrentEmployeeId(),
      profile().info.employeeFirstName,
      profile().info.reviewPeriodId.orEmpty()
    )
  }

  /**
   * Result of skipping: success reloads the assessment, error shows a message, and loading or
   * other states are ignored.
   */
  private val onSaveResult = Observer<Resource2<Unit>> { result ->
    when (result.status) {
      LoadState.SUCCESS -> refreshAssessment()
      LoadState.ERROR -> showMessage(getString(R.string.assessments_no_save_error))
      else -> { }
    }
  }

  /**
   * Sets the highlight flag before reloading, so the next showInProgress flashes the in-progress
   * row once and then clears the flag.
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
   * The boolean payload only picks the toast. The reload and the loading indicator happen in both
   * cases.
   */
  private val onDismissed = Observer<Event<Boolean>> { dismissed ->
    dismissed.getContentIfNotHandled()?.let {
      showCenteredLoadingIndicator()
      refreshAssessment()
      if (it) showMessage(getString(R.string.assessments_dismissed_after_meeting_toast))
      else showMessage(getString(R.string.assessments_kept_after_meeting_toast))
    }
  }

  /**
   * Success only redraws from the data already held, without a reload, while error hides the
   * content layout. finishLoading runs for every status, including ones the when does not match.
   */
  private val onSendReminder = Observer<ApiResult<Unit>> { state ->
    when (state.status) {
      OutcomeState.SUCCESS -> refreshContent()
      OutcomeState.ERROR -> {
        showMessage(getString(R.string.assessments_reminder_failure_body))
        binding.contentLayout.visibility = View.GONE
      }
    }
    finishLoading()
  }

  private val onTabSwitched = Observer<Event<Unit>> { switched ->
    switched.getContentIfNotHandled()?.let { refreshAssessment() }
  }

  /**
   * The emitted id replaces the view model's review period before reloading, so the reload and
   * later navigation use that period.
   */
  private val onOverviewLoaded = Observer<Event<String>> { reviewPeriodId ->
    reviewPeriodId.getContentIfNotHandled()?.let { reviewPeriod ->
      viewModel.reviewPeriodId = reviewPeriod
      showCenteredLoadingIndicator()
      refreshAssessment()
    }
  }

  /**
   * Used when the screen was opened from home. isSelfAssessment from the arguments picks which
   * assessment to show, and the period selector, top separator and tabs are hidden because no
   * switching is offered.
   */
  private fun showFromHome() {
    if (profile().info.isSelfAssessment) {
      showCompleted(viewModel.employeeAssessment, isSelfTab = true)
    } else {
      showCompleted(viewModel.managerAssessment, isSelfTab = false)
    }
    binding.selectedView.visibility = View.GONE
    binding.separatorTop.visibility = View.GONE
    binding.tabLayout.visibility = View.GONE
  }

  /**
   * When the viewer is the assessed employee, the submitter's name is shown only on the manager
   * tab and the publish-date click does nothing. Otherwise the days until publishing and the
   * manager flag are passed, and the click opens the publish-date editor only on the manager tab.
   */
  private fun showCompletion(details: AssessmentOverviewDetails?, isSelfTab: Boolean) {
    if (isEmployeeAssessment()) {
      val manager = if (!isSelfTab) details?.submittedByPerson?.displayName else null
      binding.completedView.bindCompletion(details?.submittedDate, manager, null, false) {}
    } else {
      binding.completedView.bindCompletion(details?.submittedDate, details?.submittedByPerson?.displayName, viewModel.daysUntilPublished, viewModel.isManager) {
        if (!isSelfTab) {
          val info = profile().info
          // The review period currently held by the view model is written onto a copy of the info before
          // navigating. The publish-date editor then opens the selected period rather than the one
          // this screen started with.
          findNavController().navigate(navigation.NavGraphDirections.ActionGlobalEditPublishDateFragment(info.copy(reviewPeriodId = viewModel.reviewPeriodId)))
        }
      }
    }
  }

  /**
   * A null form hides both the form and its separator, while an empty list still shows them.
   */
  private fun showForm(form: List<AssessmentFormDataOverview>?, isSelfTab: Boolean) {
    if (form != null) {
      binding.separatorMiddle.visibility = View.VISIBLE
      binding.formOverview.visibility = View.VISIBLE
      binding.formOverview.showQuestionsForTab(form, isSelfTab, isEmployeeAssessment(), viewModel.employeeFirstName)
    } else {
      binding.separatorMiddle.visibility = View.GONE
      binding.formOverview.visibility = View.GONE
    }
  }

  /**
   * Null and empty lists both hide the files section. Tapping a file opens it for the current
   * employee and review period at the time of the tap.
   */
  private fun showFiles(files: List<FileData>?) {
    if (!files.isNullOrEmpty()) {
      binding.separatorBottom.visibility = View.VISIBLE
      binding.attachedFiles.visibility = View.VISIBLE
      binding.attachedFiles.setFiles(files = files, viewLifecycleOwner = viewLifecycleOwner) {
        val args = NavGraphDirections.createReviewFile(viewModel.employeeId, viewModel.reviewPeriodId, FileInfo.fromFileData(it))
        findNavController().navigate(args)
      }
    } else {
      binding.separatorBottom.visibility = View.GONE
      binding.attachedFiles.visibility = View.GONE
    }
  }

  /**
   * Notes appear only when the view model reports follow-up notes. In edit mode the section shows
   * even with no note and opens the note editor, which receives the view model's note text. In
   * read-only mode the section is hidden unless the note has text.
   */
  private fun showNote(note: AssessmentOverviewNote?) {
    if (viewModel.hasFollowUpNotes()) {
      binding.separatorFooter.visibility = View.VISIBLE
      binding.followUpNotes.visibility = View.VISIBLE

      if (viewModel.isCanEdit) {
        binding.followUpNotes.setNotes(text = note?.note, shouldAllowEdit = true) {
          findNavController().navigate(
            NavGraphDirections.createReviewNote(
              viewModel.employeeId,
              viewModel.reviewPeriodId,
              viewModel.assessmentNoteText
            )
          )
        }
      } else {
        note?.note?.let {
          binding.followUpNotes.setNotes(text = it, shouldAllowEdit = false) {}
        } ?: run {
          binding.separatorFooter.visibility = View.GONE
          binding.followUpNotes.visibility = View.GONE
        }
      }
    } else {
      binding.separatorFooter.visibility = View.GONE
      binding.followUpNotes.visibility = View.GONE
    }
  }

  /**
   * The flag says which tab is drawn, and it is checked against who is viewing. For example, on
   * the self tab with the viewer not being the assessed employee, the first branch yields false
   * and no start button is offered. In both branches a start button also needs NOT_STARTED and no
   * blank state.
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
   * Hides the empty, in-progress and footer views before showing the content group. The footer is
   * rebuilt later by updateSkipButton in showDetailsForStatus.
   */
  private fun showCompleted(details: AssessmentOverviewDetails?, isSelfTab: Boolean) {
    binding.noDataView.visibility = View.GONE
    binding.inProgressView.visibility = View.GONE
    binding.footerView.visibility = View.GONE
    binding.contentGroup.visibility = View.VISIBLE

    // Employee files go with the self tab and manager files with the other tab. The follow-up note
    // is the same for both.
    if (isSelfTab) {
      showCompletion(details, isSelfTab = true)
      showForm(details?.form, isSelfTab = true)
      showFiles(viewModel.assessmentOverview.files?.empFiles)
    } else {
      showCompletion(details, isSelfTab = false)
      showForm(details?.form, isSelfTab = false)
      showFiles(viewModel.assessmentOverview.files?.manFiles)
    }

    showNote(viewModel.assessmentOverview.assessmentNote)
  }

  private fun selectedTabTitle(): String {
    return if (isEmployeeAssessment()) {
      getString(R.string.overview_for_self)
    } else {
      getString(R.string.overview_for_x, profile().info.employeeFirstName)
    }
  }

  /**
   * The flag picks the wording: the self-assessment text, or the text naming the employee for a
   * manager.
   */
  private fun showNotStarted(isEmployeeAssessment: Boolean) {
    binding.contentGroup.visibility = View.GONE
    binding.inProgressView.visibility = View.GONE

    binding.noDataView.visibility = View.VISIBLE

    if (isEmployeeAssessment) {
      binding.noDataView.showEmptyState(
        R.drawable.ic_paper_pencil,
        getString(R.string.no_self_assessments_initiated_available_title)
      )
    } else {
      binding.noDataView.showEmptyState(
        R.drawable.ic_manager_assessment,
        getString(R.string.employee_assessment_x_no_assessment, viewModel.employeeFirstName)
      )
    }
  }

  /**
   * True when the assessed employee is the signed-in employee. Wording, analytics event names and
   * button rules all depend on this.
   */
  private fun isEmployeeAssessment(): Boolean {
    return viewModel.employeeId == EmployeeStore.getCurrentEmployeeId()
  }

  /**
   * Both this and startAction open the same editor and differ only in the analytics event they
   * log.
   */
  private fun onContinue() {
    if (isEmployeeAssessment()) {
      AnalyticsTracker.trackEvent("button_ee_assessment_continue")
    } else {
      AnalyticsTracker.trackEvent("button_mgr_assessment_continue")
    }

    startAssessment()
  }

  private fun startAction() {
    if (isEmployeeAssessment()) {
      AnalyticsTracker.trackEvent("button_ee_assessment_start")
    } else {
      AnalyticsTracker.trackEvent("button_mgr_assessment_start")
    }

    startAssessment()
  }

  /**
   * The feature toggle picks between two editor destinations, and both get the same AssessmentInfo
   * built from the current view model state.
   */
  private fun startAssessment() {
    val args = AssessmentInfo(
      viewModel.employeeId,
      viewModel.employeeFirstName,
      viewModel.reviewPeriodId,
      isEmployeeAssessment()
    )

    val action = if (FeatureToggle.PerformanceFormMDS.isEnabled) {
      NavGraphDirections.createAssessment(args)
    } else {
      NavGraphDirections.createAssessmentDetail(args)
    }

    findNavController().navigate(action)
  }

  private fun skipAction() {
    showSkipDialog()
  }

  /**
   * Confirming calls skipAssessment and closes the dialog. The outcome comes back through
   * skipLiveData to onSaveResult, which reloads or shows an error.
   */
  private fun showSkipDialog() {
    BambooAlertDialogFragment.newInstance(
      getString(R.string.assessments_one_on_one_x_skip_title, viewModel.employeeFirstName),
      getString(R.string.assessments_one_on_one_x_skip_body),
      R.drawable.ic_build_24px
    ).apply {
      setPrimaryButton(this@AssessmentOverviewFragment.getString(R.string.assessments_skip)) { viewModel.skipAssessment(); dismiss() }
      setSecondaryButton(this@AssessmentOverviewFragment.getString(R.string.cancel)) { dismiss() }
      setAccentColor(this@AssessmentOverviewFragment.getColorCompat(R.color.negative_green))
    }.show(childFragmentManager, "skip_assessment_dialog")
  }

  /**
   * Keeps the stored type when one exists: managerType re-selects tab 1 and any other value
   * selects tab 0, and each select writes back the same type. With nothing stored, the employee's
   * own view starts on tab 0 (selfType) and a manager's view starts on tab 1 (managerType).
   */
  private fun updateTabSelection() {
    if (viewModel.selectedAssessmentType != null) {
      if (viewModel.selectedAssessmentType == viewModel.managerType) {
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

  /**
   * Tab 1 carries the managerType tag, so selecting it records managerType.
   */
  private fun selectSelfTab() {
    selfTab()?.select()
    viewModel.selectedAssessmentType = viewModel.managerType
  }

  /**
   * Tab 0 carries the selfType tag, so selecting it records selfType. refreshContent then draws
   * the employee assessment with isSelfTab true.
   */
  private fun selectManagerTab() {
    managerTab()?.select()
    viewModel.selectedAssessmentType = viewModel.selfType
  }

  /**
   * Tab order matters: managerTab() and selfTab() look tabs up by index 0 and 1, and each tab's
   * tag is the type refreshContent compares against.
   */
  private fun setupTabs() {
    val managerTab = binding.tabLayout
        .newTab()
        .setText(R.string.assessments_employee)
        .setTag(viewModel.selfType)
    binding.tabLayout.addTab(managerTab)

    val employeeTab = binding.tabLayout
        .newTab()
        .setText(R.string.assessments_yourself)
        .setTag(viewModel.managerType)
    binding.tabLayout.addTab(employeeTab)

    binding.tabLayout.setupForInlineView()

    // Runs before the listener is attached, so the initial selection neither toggles the type nor
    // triggers a redraw.
    updateTabSelection()

    binding.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
      override fun onTabSelected(tab: TabLayout.Tab?) {
        tab?.let {
          // A toggle happens only when the tapped tab's tag differs from the stored type, so
          // stored state and tab stay in step. The redraw runs either way.
          if (it.tag != viewModel.selectedAssessmentType) {
            viewModel.toggleAssessmentType()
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

  /**
   * The manager form of the continue row includes the employee's first name. Both forms continue
   * through onContinue.
   */
  private fun showInProgress(isEmployeeAssessment: Boolean) {
    binding.contentGroup.visibility = View.GONE
    binding.noDataView.visibility = View.GONE
    binding.inProgressView.visibility = View.VISIBLE

    if (isEmployeeAssessment) {
      binding.inProgressView.showContinueRow { onContinue() }
    } else {
      binding.inProgressView.showContinueRow(viewModel.employeeFirstName) { onContinue() }
    }

    if (viewModel.shouldHighlightInProgress()) {
      binding.inProgressView.highlight()
      viewModel.setHighlightInProgress(false)
    }
  }

  /**
   * Takes the skipper's display name and the formatted skip date from the details, leaving each
   * null when that field is absent.
   */
  private fun showSkipped(details: AssessmentOverviewDetails?) {
    binding.contentGroup.visibility = View.GONE
    binding.footerView.visibility = View.GONE
    binding.inProgressView.visibility = View.GONE

    binding.noDataView.visibility = View.VISIBLE

    val skippedByPersonName = details?.skippedByPerson?.let { details.skippedByPerson?.displayName }
    val date = details?.skippedOnDate?.let { details.skippedOnDate?.formatMonthDayYear() }

    binding.noDataView.showEmptyState(
      R.drawable.ic_alert,
      getString(R.string.assessments_skipped_title),
      getString(R.string.assessments_skipped_by_x_on_x, skippedByPersonName, date)
    )
  }

  private fun showBlankState(state: AssessmentBlankStateInfo) {
    binding.contentGroup.visibility = View.GONE
    binding.inProgressView.visibility = View.GONE

    binding.noDataView.visibility = View.VISIBLE

    // Unit shown with the number of days left until a scheduled assessment opens
    var dayUnit = "day"
    // Blank states not listed here leave the empty view visible but do not change its content.
    when (state.validBlankState) {
      AssessmentBlankState.SELF_INCOMPLETE -> binding.noDataView.showEmptyState(
        R.drawable.ic_paper_pencil,
        getString(R.string.assessments_self_incomplete)
      )
      AssessmentBlankState.SELF_LOCKED -> binding.noDataView.showEmptyState(
        R.drawable.ic_lock_clock,
        getString(R.string.assessments_self_locked)
      )
      AssessmentBlankState.SELF_SCHEDULED -> {
        val message = if (viewModel.daysUntilPublished != null) {
          viewModel.daysUntilPublished?.let { days ->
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
        binding.noDataView.showEmptyState(R.drawable.ic_lock_clock, message)
      }
      AssessmentBlankState.MANAGER_INCOMPLETE -> binding.noDataView.showEmptyState(
        R.drawable.ic_manager_assessment,
        getString(R.string.assessments_manager_incomplete)
      )
      AssessmentBlankState.MANAGER_LOCKED -> binding.noDataView.showEmptyState(
        R.drawable.ic_lock_clock,
        getString(R.string.assessments_manager_locked)
      )
      AssessmentBlankState.MANAGER_SCHEDULED -> {
        val message = if (viewModel.daysUntilPublished != null) {
          viewModel.daysUntilPublished?.let { days ->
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
        binding.noDataView.showEmptyState(R.drawable.ic_lock_clock, message)
      }
      else -> { }
    }
  }

  /**
   * Used when an assessment is missing. When both are present, the manager call runs last, so on
   * views both calls touch, and on the footer, the manager settings are what remains.
   */
  private fun showDetailsFromState() {
    viewModel.employeeAssessment?.let { showDetailsForStatus(it, isSelfTab = true) }
    viewModel.managerAssessment?.let { showDetailsForStatus(it, isSelfTab = false) }
  }

  private fun showDetailsForStatus(details: AssessmentOverviewDetails?, isSelfTab: Boolean) {
    // Details or a status that is null return here before the footer is rebuilt, so the footer
    // keeps its previous state.
    val status = details?.status ?: return

    when (status) {
      AssessmentStatus.NOT_STARTED -> {
        details.blankState?.let { showBlankState(it) }
        if (details.blankState == null) showNotStarted(isSelfTab)
      }
      AssessmentStatus.IN_PROGRESS -> showInProgress(isSelfTab)
      // A completed assessment that still has a blank state shows that blank state instead of the
      // content.
      AssessmentStatus.COMPLETE -> {
        if (details.blankState != null) {
          details.blankState?.let { showBlankState(it) }
        } else {
          showCompleted(details, isSelfTab)
        }
      }
      AssessmentStatus.SKIPPED -> showSkipped(details)
    }

    // Rebuilt after every status view, because the status views hide or leave the footer without
    // setting its buttons.
    updateSkipButton(isSelfTab, status, details)
  }

  /**
   * Order of checks: opened from home, then no review period, then a missing assessment (no tabs,
   * both assessments drawn), and otherwise the tab stored in the view model decides which one is
   * drawn.
   */
  private fun refreshContent() {
    when {
      profile().info.cameFromHome -> showFromHome()
      viewModel.reviewPeriodId.isEmpty() -> showEmptyState()
      viewModel.hasMissingAssessment() -> {
        binding.tabLayout.visibility = View.GONE
        viewModel.assessmentOverview.meta?.let {
          bindMeta(it)
        }
        showDetailsFromState()
      }
      else -> {
        binding.tabLayout.visibility = View.VISIBLE
        viewModel.assessmentOverview.meta?.let {
          bindMeta(it)
        }

        if (viewModel.selectedAssessmentType == viewModel.selfType) {
          showDetailsForStatus(viewModel.employeeAssessment, isSelfTab = true)
        } else {
          showDetailsForStatus(viewModel.managerAssessment, isSelfTab = false)
        }
      }
    }
  }

  private fun profile() = args

  /**
   * Cached assessments are cleared first, so the next redraw cannot use data from the previous
   * period or tab.
   */
  private fun refreshAssessment() {
    viewModel.clearAssessments()
    refresh(true)
  }

  /**
   * The base refresh runs first, then the view model reloads the overview with the same immediacy
   * flag.
   */
  override fun refresh(refreshImmediately: Boolean) {
    super.refresh(refreshImmediately)
    viewModel.refreshOverview(refreshImmediately)
  }

  /**
   * showStart adds the start button and changes the skip button's wording. Four outcomes: start
   * and skip, start only, skip only when skippable, or no footer at all.
   */
  private fun updateSkipButton(showStart: Boolean) {
    val start = BambooButtonConfig(
      title = getString(R.string.assessments_start_assessment),
      onClickListener = { startAction() }
    )

    val skip = BambooButtonConfig(
      title = if (showStart) {
        getString(R.string.assessment_overview_skip_through_mdp_button_text)
      } else {
        getString(R.string.assessment_overview_skip_button_text)
      },
      onClickListener = { skipAction() }
    )

    if (showStart) {
      if (viewModel.isSkippable) {
        binding.footerView.visibility = View.VISIBLE
        binding.footerView.bind(ActionButtonsState(start, skip, null))
      } else {
        binding.footerView.visibility = View.VISIBLE
        binding.footerView.bind(ActionButtonsState(start, null, null))
      }
    } else if (viewModel.isSkippable) {
      binding.footerView.visibility = View.VISIBLE
      binding.footerView.bind(ActionButtonsState(skip, null, null))
    } else {
      binding.footerView.visibility = View.GONE
    }
  }

  /**
   * Missing start or end dates fall back to the current time, and a missing impromptu flag counts
   * as false. Tapping the selector opens the review period picker with the current employee and
   * period.
   */
  private fun bindMeta(meta: AssessmentOverviewMeta) {
    val startDate = meta.reviewPeriodStartDate ?: Calendar.getInstance()
    val endDate = meta.reviewPeriodEndDate ?: Calendar.getInstance()
    val config = meta.reviewCycleConfigurationName
    val isImpromptu = meta.isImpromptu ?: false

    binding.selectedView
        .bind(startDate, endDate, config, isImpromptu)

    binding.selectedView.setOnClickListener {
      findNavController().navigate(
        NavGraphDirections.createReviewPeriod(
          viewModel.employeeId,
          viewModel.reviewPeriodId
        )
      )
    }
  }

  private fun updateToolbar() {
    if (isEmployeeAssessment()) {
      getMainActivity()?.setTitle2(getString(R.string.assessments_toolbar_title_self))
    } else {
      // For managers the title is built from the first name with "'s" appended.
      getMainActivity()?.setTitle2(getString(R.string.assessments_name_note, viewModel.employeeFirstName + "'s"))
    }

    // When the screen was opened from home, a refresh event goes to the shared assessments view
    // model before popping, so the previous screen can reload.
    getMainActivity()?.setPrimaryBackListener {
      if (profile().info.cameFromHome) {
        assessmentsViewModel.refreshResult.value = Event(Unit)
      }
      findNavController().popBackStack()
    }
  }

  /**
   * Each view-model stream is tied to the handler paired with it here, and the observers follow
   * the view lifecycle, so they stop with the view.
   */
  override fun attachLifecycle(viewLifecycleOwner: LifecycleOwner) {
    super.attachLifecycle(viewLifecycleOwner)

    viewModel.saveResult.observe(viewLifecycleOwner, onSendReminder)
    viewModel.errorLiveData.observe(viewLifecycleOwner, onOverviewLoaded)
    viewModel.confirmLiveData.observe(viewLifecycleOwner, onPeriodChanged)
    viewModel.cancelLiveData.observe(viewLifecycleOwner, onFormsLoaded)
    viewModel.skipLiveData.observe(viewLifecycleOwner, onSaveResult)
    viewModel.deleteLiveData.observe(viewLifecycleOwner, onTabSwitched)
    viewModel.shareLiveData.observe(viewLifecycleOwner, onDismissed)
  }

  /**
   * The title follows who is viewing, using the same wording as selectedTabTitle.
   */
  override fun getBinding(): EmptyStateConfig {
    return EmptyStateConfig(selectedTabTitle(), getString(R.string.assessments_viewing_past_assessment), R.drawable.ic_paper_pencil)
  }

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
    return inflater.inflate(R.layout.assessment_overview, container, false)
  }

  override fun onStart() {
    super.onStart()
    updateToolbar()
  }

  /**
   * With no review period, only the empty state is shown: no tabs are built and no load starts.
   * Otherwise the tabs are set up before the first refresh, so the tab state exists when content
   * is drawn.
   */
  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    if (viewModel.reviewPeriodId.isEmpty()) {
      showEmptyState()
    } else {
      showCenteredLoadingIndicator()
      setupTabs()
      refresh(false)
    }
  }
}
