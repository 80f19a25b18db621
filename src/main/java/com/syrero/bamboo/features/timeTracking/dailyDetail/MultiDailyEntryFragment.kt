/*
 * Shows today's timesheet summary as a card and sends its action button to an entry screen.
 * attachLifecycle subscribes to the view model's summary LiveData. Each successful summary stores
 * the timesheet id and two view-model flags, then rebinds the labels, the hours caption and the
 * button. navigateToEntry reads those stored values on click and picks a route from timesheetType,
 * which restoreState reads from the arguments. hoursWorkedToday survives recreation through the
 * saved-state bundle.
 */
package com.syrero.bamboo.features.timeTracking.dailyDetail

import com.syrero.bamboodata.baseClasses.showErrorDialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import com.syrero.bamboo.R
import app.ui.binding.DetailCardBinding as TimeTrackingMdeSdeViewRevampBinding
import com.syrero.bamboodata.baseClasses.BaseFragment
import com.syrero.bamboodata.domains.timeTracking.TimesheetSummary
import com.syrero.android.models.LocationDate
import com.syrero.bamboodata.models.timeTracking.TimesheetType
import com.syrero.android.stores.EmployeeStore
import app.navigation.NavGraphDirections
import app.data.state.LoadState
import app.data.state.Resource2
import app.timesheet.ui.TimesheetSummaryViewModel
import app.timesheet.ui.TimesheetSummaryViewModelFactory
import timetracking.clock.TimesheetClockManager
import timetracking.clock.getHolidaySummary
import timetracking.clock.getTotalHoursThisWeek as getTotalHours
import app.util.DateUtils
import app.util.formatDate as formatDateLabel
import app.util.formatHoursAndMinutes
import app.util.formatHoursLabel
import app.util.viewBinding
import java.util.Calendar

class MultiDailyEntryFragment : BaseFragment() {

    /**
     * Holds the hours from the latest summary or from saved state, and is sent to entry screens as
     * a float.
     */
    private var hoursWorkedToday: Double? = null
    /**
     * Stays -1 until a summary with an id arrives, and a click passes whatever value is held at
     * that moment.
     */
    private var timesheetId: Int = -1

    private val viewModel: TimesheetSummaryViewModel by viewModels {
        TimesheetSummaryViewModelFactory(currentEmployeeId)
    }

    /**
     * Only Hour takes the hour-entry route; every other type, Multi included, takes the
     * location-date route.
     */
    private var timesheetType: TimesheetType = TimesheetType.Multi

    /**
     * Binds lazily through requireView(), so it must not be touched before onCreateView has
     * returned the view.
     */
    private val binding: TimeTrackingMdeSdeViewRevampBinding by viewBinding {
        TimeTrackingMdeSdeViewRevampBinding.bind(requireView())
    }

    private val currentEmployeeId: String
        get() = EmployeeStore.getCurrentEmployeeId()

    // Handlers
    private val summaryObserver = Observer<Resource2<TimesheetSummary>> { resource ->
        handleSummaryState(resource)
    }

    /**
     * A null resource or any status other than SUCCESS or ERROR leaves the UI unchanged.
     */
    private fun handleSummaryState(resource: Resource2<TimesheetSummary>?) {
        when (resource?.status) {
            LoadState.SUCCESS -> {
                val summary = resource?.data
                timesheetId = summary?.id ?: -1
                // navigateToEntry reads these flags back as canUseProjects (isDirty) and canEdit
                // (isSubmitting); with no summary, both become false.
                viewModel.isDirty = summary?.canUseProjects ?: false
                viewModel.isSubmitting = summary?.canEdit ?: false
                // Apply summary UI (labels + visibility)
                bindSummaryLabels(summary)
                updateHoursWorkedToday(summary?.hoursWorkedToday)
                // When canEdit is false, the button is disabled and shows the submitted title with
                // icon resource 0.
                updateSubmitButton(summary?.canEdit ?: false)
                if (summary != null) {
                    // Without a summary the subtitle keeps its previous text.
                    binding.subtitle.setText(summary.getTotalHours().formatHoursAndMinutes())
                }
                // This runs after updateSubmitButton, so a Clock timesheet hides the button
                // whatever its edit state.
                if (summary?.type == TimesheetType.Clock) {
                    binding.actionButton.visibility = View.GONE
                }
            }

            LoadState.ERROR -> {
                showErrorDialog(getText(R.string.dialogText_loadTimesheetError))
            }

            else -> Unit
        }
    }

    private fun navigateToEntry(view: View) {
        // Null hours are sent as 0.0.
        val hours = hoursWorkedToday ?: 0.0
        if (timesheetType == TimesheetType.Hour) {
            findNavController().navigate(
                NavGraphDirections.createHourEntry(
                    employeeId = currentEmployeeId,
                    timesheetId = timesheetId,
                    hourEntry = null,
                    canEdit = viewModel.isSubmitting,
                    canUseProjects = viewModel.isDirty,
                    selectedDate = DateUtils.formatCalendarIso(Calendar.getInstance()) ?: "",
                    hoursWorkedToday = hours.toFloat()
                )
            )
        } else {
            // The date comes from the clock manager for this employee, not from the device
            // calendar, and is formatted in that location's time zone.
            val locationDate: LocationDate =
                TimesheetClockManager.currentDateFor(currentEmployeeId)

            val asDate = locationDate.asDate
            // If the date or its formatting is null, the click does nothing and shows no message.
            if (asDate != null) {
                val formatted = DateUtils.formatFullDate(asDate, locationDate.timezone)
                if (formatted != null) {
                    findNavController().navigate(
                        NavGraphDirections.createElleNex(
                            null,
                            timesheetId,
                            hours.toFloat(),
                            null,
                            formatted,
                            viewModel.isSubmitting,
                            viewModel.isDirty
                        )
                    )
                }
            }
        }
    }

    private fun updateSubmitButton(showSubmitButton: Boolean) {
        binding.actionButton.isEnabled = showSubmitButton
        binding.actionButton.setButtonTitle(
            getString(if (showSubmitButton) R.string.reportPunchTime_title else R.string.button_timesheet_submitted))
        binding.actionButton.setButtonIcon(
            if (showSubmitButton) R.drawable.ic_cs_arrow_right else 0)
    }

    /**
     * The title and groupTop never show together: a holiday text goes to the title and hides the
     * date row, otherwise the date row shows the device's current date. onViewCreated calls this
     * with null, so the date row shows until the first summary arrives.
     */
    private fun bindSummaryLabels(summary: TimesheetSummary?) {
        // Clear projects row upfront
        binding.groupMiddle.visibility = View.GONE
        binding.groupTop.setTrailingIconHidden(true)

        val holidaySummary = summary?.getHolidaySummary(context = requireContext())

        val hasHoliday = holidaySummary != null
        binding.title.visibility = if (hasHoliday) View.VISIBLE else View.GONE
        binding.groupTop.visibility = if (hasHoliday) View.GONE else View.VISIBLE

        if (hasHoliday) {
            binding.title.setText(holidaySummary)
        } else {
            val date = Calendar.getInstance()
            binding.groupTop.setText(date.formatDateLabel())
        }
    }

    private fun updateHoursWorkedToday(value: Double?) {
        hoursWorkedToday = value
        // Null falls back to the literal "0h 0m".
        val formattedHrs = hoursWorkedToday?.formatHoursAndMinutes() ?: "0h 0m"
        binding.caption.setText(getString(R.string.reportTime_hoursWorked, formattedHrs))

        // The spoken description is built separately from the visual caption, with 0.0 standing in
        // for null.
        val accessibilityText =
            (hoursWorkedToday ?: 0.0).formatHoursLabel(requireContext())
        binding.accessibilityGroup.setContentDescription(
            getString(R.string.reportTime_hoursVariable, accessibilityText)
        )
    }

    override fun attachLifecycle(viewLifecycleOwner: LifecycleOwner) {
        super.attachLifecycle(viewLifecycleOwner)
        // Observing with the view lifecycle owner stops updates once the view is destroyed.
        viewModel.getSummaryLiveData().observe(viewLifecycleOwner, summaryObserver)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A null bundle yields 0.0, and an absent key also reads back as 0.0 from
        // Bundle.getDouble.
        hoursWorkedToday = savedInstanceState?.getDouble(HOUR_KEY) ?: 0.0
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = createContentView(R.layout.time_tracking_mde_sde_view_revamp, inflater, container)

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Null is stored as 0.0, because a Bundle double cannot hold null.
        outState.putDouble(HOUR_KEY, hoursWorkedToday ?: 0.0)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.actionButton.setOnClickListener(::navigateToEntry)

        // Fills the caption from the restored value so it shows before any summary loads.
        val formattedHrs = hoursWorkedToday?.formatHoursAndMinutes() ?: "0h 0m"
        binding.caption.setText(getString(R.string.reportTime_hoursWorked, formattedHrs))
        bindSummaryLabels(summary = null)
        view.visibility = View.VISIBLE
    }

    override fun restoreState(savedInstanceState: Bundle?) {
        super.restoreState(savedInstanceState)
        // The cast expects the bundle built by createArguments.
        timesheetType = arguments?.getSerializable(KEY_TIMESHEET_TYPE) as TimesheetType
    }

    companion object {
        private const val HOUR_KEY = "currentTimeKey"
        private const val KEY_TIMESHEET_TYPE = "timesheetType"

        /**
         * Stores the type under the key that restoreState reads.
         */
        fun createArguments(type: TimesheetType): Bundle {
            return Bundle().apply {
                putSerializable(KEY_TIMESHEET_TYPE, type)
            }
        }
    }
}
