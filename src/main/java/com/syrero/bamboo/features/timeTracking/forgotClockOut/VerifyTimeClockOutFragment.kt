/*
 * Lets the user pick the time they clocked out after forgetting to, shows the resulting duration,
 * and sends the clock-out. Every access to ClockOutViewModel needs employeeId, which only
 * restoreState sets. restoreState also loads the start from the navigation arguments and the end
 * from saved state or the current time. The pickers edit the view model's endDateTime in place,
 * and refreshDateTime redraws the end view and the duration label. The toolbar checkmark validates
 * before calling clockOut, and the result LiveData then toggles the progress bar or closes the
 * screen.
 */
package com.syrero.bamboo.features.timeTracking.forgotClockOut

import activity.setNavigationCloseIcon
import activity.setTitle2
import com.syrero.bamboodata.baseClasses.showErrorAlert
import app.util.DateUtils.formatFullDate
import app.util.formatHoursAndMinutes
import app.util.DateUtils.fractionalDaysBetween
import app.util.viewBinding as fragmentViewBinding
import app.util.parseDateWithZone
import app.dates.toIso8601String as toDateTimeString
import app.timesheet.approval.ClockOutViewModel
import app.timesheet.approval.ClockOutViewModelFactory
import app.timesheet.approval.VerifyTimeClockOutFragmentArgs
import activity.getMainActivity
import app.data.state.ConsumableEvent
import app.data.state.LoadState
import android.app.DatePickerDialog
import android.app.TimePickerDialog
import android.content.res.ColorStateList
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TimePicker
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.syrero.bamboo.R
import app.ui.binding.TimeTrackingBinding as VerifyTimeClockOutFragmentBinding
import com.syrero.android.services.PostClockOutWithDateResponse
import com.syrero.bamboodata.baseClasses.BaseFragment
import com.syrero.bamboodata.controllers.CompanyController
import com.syrero.android.models.LocationDate
import com.syrero.bamboodata.sharedFunctionality.startup.MainActivity
import java.util.Calendar
import java.util.Date

class VerifyTimeClockOutFragment : BaseFragment() {

    private val args by navArgs<VerifyTimeClockOutFragmentArgs>()
    private val binding by fragmentViewBinding { VerifyTimeClockOutFragmentBinding.bind(requireView()) }

    /**
     * Set only in restoreState; reading timeSheetViewModel before that throws, because this
     * lateinit is still uninitialised.
     */
    private lateinit var employeeId: String

    /**
     * employeeId only matters when the view model is first created; later calls return the same
     * fragment-scoped instance whatever the factory holds.
     */
    private val timeSheetViewModel
        get() = ViewModelProvider(this, ClockOutViewModelFactory(employeeId)).get(ClockOutViewModel::class.java)

    /**
     * The hour of day (0 to 23) and the minute of the end calendar, used to open the time picker;
     * for example, an end of 17:45 gives (17, 45).
     */
    private val currentTime: Pair<Int, Int>
        get() {
            val hour = timeSheetViewModel.endCalendar.get(Calendar.HOUR_OF_DAY)
            val minute = timeSheetViewModel.endCalendar.get(Calendar.MINUTE)
            return Pair(hour, minute)
        }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return createContentView(R.layout.verify_time_clock_out_fragment, inflater, container)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        configureToolbar()
        setupEndDate()
        setupViews()
        // Tints the indeterminate progress bar with the company colour.
        binding.progress.indeterminateTintList = ColorStateList.valueOf(CompanyController.getCompanyColor())
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Keeps a picked end across recreation; restoreState reads the same key back.
        outState.putSerializable("endDateTime", timeSheetViewModel.endDateTime)
    }

    private fun setupViews() {
        binding.start.dateTitle = getString(R.string.clock_in_time_entry_clock_in_date_title)
        binding.start.timeTitle = getString(R.string.clock_in_time_entry_clock_in_time_title)

        binding.end.setTimeClickListener {
            showTimePicker()
        }

        binding.end.setDateClickListener {
            showDatePicker()
        }

        refreshDateTime()
    }

    private fun setupEndDate() {
        binding.end.dateTitle = getString(R.string.duration_end_date_title)
        binding.end.timeTitle = getString(R.string.duration_end_time_title)
        // The start view is filled once here and never changes, since only the end is editable.
        binding.start.dateTime = timeSheetViewModel.startDateTime
    }

    private fun configureToolbar() {
        getMainActivity()?.setTitle2(getString(R.string.clock_out_clock_out_time_title))
        getMainActivity()?.setNavigationCloseIcon(true)

        // The checkmark acts as the submit button: if the end fails isClockOutValid, an alert is
        // shown and nothing is sent.
        getMainActivity()?.toolbar?.setRightButtonIcon(R.drawable.ic_checkmark)
        getMainActivity()?.toolbar?.setRightButtonIconSizeInDP(20, 18)
        getMainActivity()?.setPrimaryActionListener {
            if (isClockOutValid()) {
                submitClockOut()
            } else {
                showErrorAlert(getString(R.string.time_sheet_approval_not_valid_end_date_message))
            }
        }
    }

    private fun showDatePicker() {
        val dialog = DatePickerDialog(requireContext(), R.style.BambooDatePickerDialogTheme, { _, year, month, dayOfMonth ->
            onDateSet(year, month, dayOfMonth)
        },
            timeSheetViewModel.endCalendar.get(Calendar.YEAR),
            timeSheetViewModel.endCalendar.get(Calendar.MONTH),
            timeSheetViewModel.endCalendar.get(Calendar.DAY_OF_MONTH))

        // The earliest day is the start day, formatted in the start's zone and parsed back; if any
        // step yields null, no minimum is set.
        timeSheetViewModel.startDateTime.asDate?.let { startDate ->
            formatFullDate(startDate, timeSheetViewModel.startDateTime.timezone)?.let {
                it.parseDateWithZone()?.let { minDate ->
                    dialog.datePicker.minDate = minDate.time
                }
            }
        }

        // The latest selectable day is today, also taken in the start's zone.
        formatFullDate(Date(), timeSheetViewModel.startDateTime.timezone)?.let {
            it.parseDateWithZone()?.let { maxDate ->
                dialog.datePicker.maxDate = maxDate.time
            }
        }

        dialog.show()
    }

    private fun onDateSet(year: Int, month: Int, dayOfMonth: Int) {
        timeSheetViewModel.endDateTime.setDate(year, month, dayOfMonth)
        refreshDateTime()
    }

    private fun showTimePicker() {
        // The picker opens on the end's current hour and minute, in 12-hour mode because of the
        // false flag.
        val time = currentTime

        TimePickerDialog(requireContext(), R.style.BambooTimePickerStyle, { timePicker, hour, minute ->
            onTimeSet(timePicker, hour, minute)
        }, time.first, time.second, false).show()
    }

    private fun onTimeSet(timePicker: TimePicker, hour: Int, minute: Int) {
        timeSheetViewModel.endDateTime.setTime(hour, minute)
        refreshDateTime()
    }

    private fun refreshDateTime() {
        binding.end.dateTime = timeSheetViewModel.endDateTime
        // The label shows the value of fractionalDaysBetween(end, start) as formatted by
        // formatHoursAndMinutes; it becomes null when the end has no Date or the helper returns
        // null.
        binding.label.text = timeSheetViewModel.endDateTime.asDate?.let { endDate ->
            fractionalDaysBetween(endDate, timeSheetViewModel.startDateTime.asDate)?.let {
                it.formatHoursAndMinutes()
            }
        }
    }

    private fun isClockOutValid(): Boolean {
        // If the end cannot be turned into a Date, or the helper returns null, the difference
        // defaults to 0.0.
        val difference = timeSheetViewModel.endDateTime.asDate?.let {
            fractionalDaysBetween(it, timeSheetViewModel.startDateTime.asDate)
        } ?: 0.0

        // Zero counts as valid, so an end equal to the start is accepted.
        val isPositiveDuration = difference >= 0.0
        // before is strict, so an end at or after now fails. A missing end Date makes this false,
        // so a difference that defaulted to 0.0 still gives an overall false.
        val isNotInFuture = timeSheetViewModel.endDateTime.asDate?.before(Date()) ?: false

        return isPositiveDuration && isNotInFuture
    }

    private fun submitClockOut() {
        // Sends the current endDateTime; the outcome arrives through the result LiveData observed
        // in attachLifecycle.
        timeSheetViewModel.clockOut(timeSheetViewModel.endDateTime)
    }

    override fun attachLifecycle(viewLifecycleOwner: LifecycleOwner) {
        super.attachLifecycle(viewLifecycleOwner)

        timeSheetViewModel.getResultLiveData().observe(viewLifecycleOwner, resultObserver)
    }

    private fun handleClockOutState(event: ConsumableEvent<PostClockOutWithDateResponse>?) {
        // An event is acted on only when getContentIfNotHandled yields content; a null event or
        // null content changes nothing.
        event?.getContentIfNotHandled()?.let { state ->
            when (state.status) {
                LoadState.LOADING -> {
                    // Only LOADING shows the progress bar and only ERROR hides it; on success the
                    // screen is popped instead.
                    binding.progress.visibility = View.VISIBLE
                }
                LoadState.SUCCESS -> {
                    findNavController().popBackStack()
                }
                LoadState.ERROR -> {
                    showErrorAlert(getString(R.string.alert_error_unknown))
                    binding.progress.visibility = View.GONE
                }
            }
        }
    }

    override fun restoreState(savedInstanceState: Bundle?) {
        super.restoreState(savedInstanceState)

        // This comes first because every later line reaches timeSheetViewModel, whose getter needs
        // employeeId.
        employeeId = args.employeeId
        timeSheetViewModel.startDateTime = args.startDate
        // On API 33 and up the typed getSerializable is used; older versions use the untyped call
        // with a safe cast, so a wrong type becomes null. With no bundle or key, for example on
        // first opening, the end falls back to now in the start's zone.
        timeSheetViewModel.endDateTime = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            savedInstanceState?.getSerializable("endDateTime", LocationDate::class.java)
        } else {
            savedInstanceState?.getSerializable("endDateTime") as? LocationDate
        } ?: LocationDate(Date().toDateTimeString(), timeSheetViewModel.startDateTime.timezone)
    }

    /**
     * Like every property initializer, this runs when the fragment is constructed, so declaring it
     * below attachLifecycle does not leave it unset there.
     */
    private val resultObserver = Observer<ConsumableEvent<PostClockOutWithDateResponse>> {
        handleClockOutState(it)
    }

    companion object
}
