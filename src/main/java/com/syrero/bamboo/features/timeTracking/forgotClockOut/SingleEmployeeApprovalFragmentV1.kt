/*
 * Lets the user set the end date and time for one employee who forgot to clock out, then submits
 * that approval. restoreState copies the navigation arguments into the fragment-scoped
 * TimesheetApprovalViewModel. onViewCreated then works out the time zone, start and end values
 * from the employee info. The date and time pickers change the view model's endDateTime in place,
 * and refreshDateTime pushes that value back to the view. Clicking the action button validates and
 * submits; the result LiveData then drives the button's loading state, and on success it signals
 * the activity-scoped TimeTrackingViewModel and closes the screen.
 */
package com.syrero.bamboo.features.timeTracking.forgotClockOut

import activity.setNavigationCloseIcon
import activity.setTitle2
import com.syrero.bamboodata.baseClasses.showErrorAlert
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import android.app.DatePickerDialog
import android.app.TimePickerDialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TimePicker
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import app.timesheet.approval.SingleEmployeeApprovalFragmentArgs
import app.timesheet.approval.TimesheetApprovalViewModel
import com.syrero.bamboo.R
import app.ui.binding.DateTimeRangeBinding as SingleEmployeeApprovalFragmentBinding
import com.syrero.bamboodata.baseClasses.BaseFragment
import com.syrero.android.models.LocationDate
import com.syrero.bamboodata.models.timeTracking.TimeSheetEmployeeInfoWrapper
import com.syrero.bamboodata.sharedFunctionality.startup.MainActivity
import accessibility.ConsumableEvent as Event
import app.data.state.ConsumableEvent
import app.data.state.LoadState
import timetracking.clock.TimeTrackingViewModel
import activity.getMainActivity
import app.util.DateUtils.formatFullDate
import app.util.viewBinding as fragmentViewBinding
import app.util.parseDateWithZone
import app.util.setEnabledAnimated
import app.dates.toIso8601String as toDateTimeString
import java.util.Calendar
import java.util.Date

/**
 * A fragment for approving a single employee's forgotten clock out
 * by choosing the end date and time.
 */
class SingleEmployeeApprovalFragmentV1 : BaseFragment() {
    /**
     * The lambda calls requireView(), so the binding can only be built while the fragment has a
     * view, from onViewCreated onwards.
     */
    private val binding by fragmentViewBinding { SingleEmployeeApprovalFragmentBinding.bind(requireView()) }

    /**
     * Holds the navigation arguments; restoreState copies its employee info and approval body into
     * timeSheetViewModel.
     */
    private val viewModel: SingleEmployeeApprovalFragmentArgs by navArgs()

    /**
     * Scoped to the activity, so each access returns the instance that any other user of the same
     * activity gets; here it only announces a successful save.
     */
    private val activityViewModel: TimeTrackingViewModel
        get() = ViewModelProvider(requireActivity()).get(TimeTrackingViewModel::class.java)
    /**
     * Scoped to this fragment; each access asks ViewModelProvider again, which returns the same
     * instance while the fragment's view model store lives.
     */
    private val timeSheetViewModel: TimesheetApprovalViewModel
        get() = ViewModelProvider(this).get(TimesheetApprovalViewModel::class.java)

    /**
     * Sends each emission of the approval result to handleClockOutState; it is kept in a field so
     * attachLifecycle registers this one observer instance.
     */
    private val resultObserver = Observer<ConsumableEvent<TimeSheetEmployeeInfoWrapper>> {
        handleClockOutState(it)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return createContentView(R.layout.single_employee_approval_fragment, inflater, container)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        configureToolbar()
        timeSheetViewModel.apply {
            // Runs only if employeeInfo is already set on the view model; with null info the
            // header and both times stay at their layout defaults.
            employeeInfo?.let { employee ->
                binding.label.text = getString(R.string.clock_out_single_employee_title, employee.employeeDisplayName)
                // The clock-in zone wins, otherwise today's zone is used; if both are null the
                // zone is null.
                timeZoneId = employee.clockTime?.timezone ?: employee.today?.timezone
                // The end starts at the current moment, expressed in that zone.
                endDateTime = LocationDate(Date().toDateTimeString(), timeZoneId)
                // With no clock-in time the start falls back to the end value, so start and end
                // begin equal.
                startDateTime = employee.clockTime ?: endDateTime
                binding.endDateTime.dateTime = startDateTime

            }
        }

        binding.actionButton.setOnClickListener {
            onClockOutClick()
        }

        bindListeners()
    }

    override fun attachLifecycle(viewLifecycleOwner: LifecycleOwner) {
        super.attachLifecycle(viewLifecycleOwner)

        timeSheetViewModel.getResultLiveData().observe(viewLifecycleOwner, resultObserver)
    }

    override fun restoreState(savedInstanceState: Bundle?) {
        super.restoreState(savedInstanceState)

        // onViewCreated only fills the screen if employeeInfo is non-null, so these values need to
        // be in place before it runs.
        timeSheetViewModel.employeeInfo = viewModel.timeSheetEmployeeInfo
        timeSheetViewModel.approvalBody = viewModel.approvalBody
    }

    private fun onClockOutClick() {
        // Validity is decided by the view model; on failure nothing is sent and the button stays
        // enabled.
        if (timeSheetViewModel.isEndDateValid) {
            // The button is disabled before submitting, so further taps are blocked while the
            // request runs; only the ERROR branch turns it back on.
            binding.actionButton.setEnabledAnimated(false)
            timeSheetViewModel.submitApproval()
        } else {
            showErrorAlert(getString(R.string.time_sheet_approval_not_valid_end_date_message))
        }
    }

    /**
     * An event is acted on only when getContentIfNotHandled yields content; a null event or null
     * content changes nothing.
     */
    private fun handleClockOutState(event: ConsumableEvent<TimeSheetEmployeeInfoWrapper>?) {
        event?.getContentIfNotHandled()?.let { loadState ->
            when (loadState.status) {
                LoadState.LOADING -> {
                    binding.actionButton.setLoadingState(true)
                }
                LoadState.SUCCESS -> {
                    binding.actionButton.setLoadingState(false)

                    // Posting to the activity-scoped view model lets observers of its save result
                    // learn of the approval after this screen is popped.
                    activityViewModel.getSaveResult().postValue(Event(Unit))
                    findNavController().popBackStack()
                }
                LoadState.ERROR -> {
                    binding.actionButton.setLoadingState(false)
                    binding.actionButton.setEnabledAnimated(true)

                    showErrorAlert(getString(R.string.alert_error_unknown))
                }
            }
        }
    }

    private fun bindListeners() {
        // The date and time fields of the startDateTime view open the pickers, and both pickers
        // edit endDateTime.
        binding.startDateTime.apply {
            setTimeClickListener {
                showTimePicker()
            }
            setDateClickListener {
                showDatePicker()
            }
        }
        // Draws the initial endDateTime right away, before any picker is used.
        refreshDateTime()
    }

    private fun configureToolbar() {
        getMainActivity()?.setTitle2(getString(R.string.clock_out_single_employee_toolbar_title))
        getMainActivity()?.setNavigationCloseIcon(true)
    }

    private fun showDatePicker() {
        // The picker opens on endCalendar's day; Calendar.MONTH is zero-based, which is what
        // DatePickerDialog expects.
        val dialog = DatePickerDialog(requireContext(), R.style.BambooDatePickerDialogTheme, { _, year, month, dayOfMonth ->
            onDateSet(year, month, dayOfMonth)
        },
            timeSheetViewModel.endCalendar.get(Calendar.YEAR),
            timeSheetViewModel.endCalendar.get(Calendar.MONTH),
            timeSheetViewModel.endCalendar.get(Calendar.DAY_OF_MONTH))

        // The earliest day is the start day: the start is formatted in its own zone and parsed
        // back, so the bound follows its calendar date there; if any step yields null, no minimum
        // is set.
        timeSheetViewModel.startDateTime.asDate?.let { startDate ->
            formatFullDate(startDate, timeSheetViewModel.startDateTime.timezone)?.let {
                it.parseDateWithZone()?.let { minDate ->
                    dialog.datePicker.minDate = minDate.time
                }
            }
        }

        // The latest day is the current day, also converted with the start time
        // zone.
        Date().let { endDate ->
            formatFullDate(endDate, timeSheetViewModel.startDateTime.timezone)?.let {
                it.parseDateWithZone()?.let { maxDate ->
                    dialog.datePicker.maxDate = maxDate.time
                }
            }
        }
        dialog.show()
    }

    private fun onDateSet(year: Int, month: Int, dayOfMonth: Int) {
        // Changes endDateTime in place, then redraws it.
        timeSheetViewModel.endDateTime.setDate(year, month, dayOfMonth)
        refreshDateTime()
    }

    private fun showTimePicker() {
        // The pair is read as hour first and minute second; the false flag puts the dialog in
        // 12-hour mode.
        val time = timeSheetViewModel.endTimeOfDay

        TimePickerDialog(requireContext(), R.style.BambooTimePickerStyle, { timePicker, hour, minute ->
            onTimeSet(timePicker, hour, minute)
        }, time.first, time.second, false).show()
    }

    private fun onTimeSet(timePicker: TimePicker, hour: Int, minute: Int) {
        // Changes the time of endDateTime in place and redraws it.
        timeSheetViewModel.endDateTime.setTime(hour, minute)
        refreshDateTime()
    }

    private fun refreshDateTime() {
        // The startDateTime view is the one that displays the chosen end value.
        binding.startDateTime.dateTime = timeSheetViewModel.endDateTime
    }
}
