/*
 * Shows one day's timesheet summary for the current employee: hours worked today, note, project,
 * holiday text, the week's total, and a button that leads to entering or viewing hours. The hours
 * value comes first from arguments or saved state and is shown right away with an empty summary.
 * Each successful load from the view model's live data then rebinds everything and stores the
 * summary. Clicks only navigate once a summary has been stored, and the summary's edit flag
 * decides the button's look and label.
 */
package com.syrero.bamboo.features.timeTracking.dailyDetail

import com.syrero.bamboodata.baseClasses.showError
import accessibility.AccessibilityUtils
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import com.syrero.bamboo.R
import app.ui.binding.DetailCardBinding as TimeTrackingMdeSdeViewRevampBinding
import com.syrero.bamboodata.baseClasses.BaseFragment
import com.syrero.bamboodata.controllers.CompanyController
import com.syrero.bamboodata.domains.timeTracking.TimesheetSummary
import com.syrero.bamboodata.models.timeTracking.SingleTimeEntry
import com.syrero.android.stores.EmployeeStore
import app.navigation.NavDirections
import app.data.state.LoadState
import app.data.state.Resource2
import app.timesheet.ui.TimesheetSummaryLiveViewModel
import app.timesheet.ui.TimesheetSummaryLiveViewModelFactory
import timetracking.clock.getHolidaySummary
import timetracking.clock.getTotalHoursThisWeek
import app.util.formatHoursAndMinutes
import app.util.formatHoursLabel
import app.util.getColorCompat
import app.util.viewBinding

class SingleDailyEntryFragment : BaseFragment() {
    /**
     * Built from requireView(), so it may only be read between view creation and destruction.
     */
    private val binding: TimeTrackingMdeSdeViewRevampBinding by viewBinding { TimeTrackingMdeSdeViewRevampBinding.bind(requireView()) }
    /**
     * Hours shown in the caption; rewritten by bindCurrentTime and written to the saved state
     * bundle.
     */
    private var currentTime: Double? = null
    /**
     * The factory is keyed by the employee id read when the view model is first created.
     */
    private val viewModel: TimesheetSummaryLiveViewModel by viewModels { createViewModelFactory() }
    private var summary: TimesheetSummary? = null

    /**
     * Only SUCCESS rebinds the screen; other non-error states leave the current content untouched.
     */
    private val summaryObserver = Observer<Resource2<TimesheetSummary>> {
        when (it?.status) {
            LoadState.SUCCESS -> {
                val result = it.data
                bindSummary(result)
                bindCurrentTime(result?.hoursWorkedToday)
                // A null canEdit counts as false, so the button falls back to the view-only state.
                val enterHoursEnabled: Boolean = result?.canEdit ?: false
                setEnterHoursEnabled(enterHoursEnabled)
                onSummaryUpdated()
                // Stored after binding; onEnterHoursClicked builds its entry from this field.
                this@SingleDailyEntryFragment.summary = result
                if (result != null) {
                    binding.subtitle.text = result.getTotalHoursThisWeek().formatHoursAndMinutes()
                }
            }
            LoadState.ERROR -> showError(getText(R.string.timesheet_entry_error))
            else -> {
            }
        }
    }

    override fun attachLifecycle(viewLifecycleOwner: LifecycleOwner) {
        super.attachLifecycle(viewLifecycleOwner)
        // Observing with the view lifecycle stops updates once the view, and so the binding, is
        // gone.
        viewModel.getSummaryLiveData().observe(viewLifecycleOwner, summaryObserver)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val arguments = arguments
        // Arguments win over saved state, so a restored value is ignored whenever arguments exist;
        // getDouble yields 0.0 for a missing key.
        currentTime = when {
            arguments != null -> arguments.getDouble(CURRENT_TIME_KEY)
            savedInstanceState != null -> savedInstanceState.getDouble(CURRENT_TIME_KEY)
            else -> 0.0
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        createContentView(R.layout.time_tracking_mde_sde_view_revamp, inflater, container)

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // A null time is saved as 0.0, so restoring cannot tell "no value" from zero hours.
        outState.putDouble(CURRENT_TIME_KEY, currentTime ?: 0.0)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Shows the initial hours and clears every summary field before any load finishes.
        bindCurrentTime(currentTime)
        bindSummary(null)
        binding.actionButton.setOnClickListener(::onEnterHoursClicked)
        AccessibilityUtils.setContentDescription(
            binding.actionButton,
            getString(R.string.accessibility_continue))
    }

    private fun onSummaryUpdated() = view?.setVisibility(View.VISIBLE)

    private fun setEnterHoursEnabled(enableButton: Boolean) {
        binding.caption.isEnabled = enableButton
        // Enabled uses the company colour, disabled a fixed grey, so colour follows edit rights.
        val enterHoursColor = if (enableButton) CompanyController.getCompanyColor() else getColorCompat(R.color.charcoal30)
        binding.caption.setTextColor(enterHoursColor)
        binding.actionButton.isEnabled = enableButton
        binding.actionButton.setButtonTitle(getString(if (enableButton) R.string.summary_enter_hours else R.string.summary_view_hours))
        // Icon resource 0 is passed when editing is not allowed.
        binding.actionButton.setButtonIcon(if (enableButton) R.drawable.ic_edit else 0)
    }

    private fun createViewModelFactory(): ViewModelProvider.Factory = TimesheetSummaryLiveViewModelFactory(EmployeeStore.getCurrentEmployeeId())

    private fun bindSummary(summary: TimesheetSummary?) {
        val note: String? = summary?.note
        binding.groupTop.isVisible = false

        val projectName = summary?.projectAndTaskInfo?.displayName
        binding.groupMiddle.setText(projectName)
        binding.groupMiddle.isVisible = summary?.hasProject ?: false

        binding.label.text = note
        // With a project row shown the note is cut to one line, otherwise it may take two.
        binding.label.maxLines = if (binding.groupMiddle.isVisible) 1 else 2
        binding.label.isVisible = note != null

        // A null summary gives null text here, which hides the title below.
        val holidaySummary = summary?.let { it.getHolidaySummary(binding.title.context) }
        binding.title.text = holidaySummary
        binding.title.isVisible = holidaySummary != null
        binding.groupMiddle.setTrailingIconHidden(true)
    }

    private fun bindCurrentTime(value: Double?) {
        currentTime = value
        // For a null value the caption shows the no_summary_time string instead of a number.
        binding.caption.text = value?.run { formatHoursAndMinutes() } ?: getString(R.string.no_summary_time)
        // The spoken label falls back to 0.0 hours even while the caption shows that string.
        binding.accessibilityGroup.contentDescription = getString(R.string.accessibility_hours_format, (currentTime ?: 0.0).formatHoursLabel(requireContext()))
    }

    private fun onEnterHoursClicked(view: View?) {
        val summary = summary
        if (summary != null) {
            val timeEntry = SingleTimeEntry(
                EmployeeStore.getCurrentEmployeeId(),
                summary.hoursWorkedToday,
                summary.today?.datetime,
                summary.note,
                summary.projectAndTaskInfo
            )
            // A missing id becomes -1, a null canEdit becomes false, and projects are allowed only
            // when canUseProjects is exactly true.
            findNavController().navigate(NavDirections.elleNexAction(EmployeeStore.getCurrentEmployeeId(), summary.id
                ?: -1, timeEntry, null, summary.canEdit ?: false, summary.canUseProjects == true))
        }
    }

    companion object {
        /**
         * The same key is read from both arguments and saved state.
         */
        const val CURRENT_TIME_KEY = "currentTimeKey"
    }
}
