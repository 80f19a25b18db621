/*
 * Runs a modal screen for creating, editing, deleting or backfilling a time entry, drawn entirely
 * in Compose inside a ComposeView. The UI reads a TimeEntryState flow from a per-fragment view
 * model seeded from the navigation arguments, and every picker or field callback writes back into
 * that view model, which emits the next state. The toolbar's primary action calls submit and the
 * delete button calls deleteEntry. Their outcomes return as ConsumableEvent LiveData, and each
 * event is handled once to toggle the toolbar spinner, show an error dialog or pop the back stack.
 * A project chosen on another screen comes back through the activity-scoped TimeTrackingViewModel
 * and is pushed into this screen's view model.
 */
package com.syrero.bamboo.features.timeTracking.timeEntry

import com.syrero.bamboodata.baseClasses.showDialog
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.TimePickerState
import activity.getMainActivity
import activity.setNavigationCloseIcon
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.syrero.bamboo.R
import com.syrero.android.services.PostClockOutWithDateResponse
import com.syrero.bamboodata.baseClasses.BaseViewModel
import com.syrero.bamboodata.baseClasses.ModalFragment
import com.syrero.bamboodata.models.timeTracking.DorriLorResponse
import com.syrero.android.models.timeTracking.HourEntryResponse
import com.syrero.bamboodata.models.timeTracking.TimeEntryConfig
import app.navigation.NavGraphDirections
import app.navigation.NavDirections
import app.timeentry.picker.DeleteEntryButton
import app.timeentry.picker.EntryVsDayTotal
import app.timeentry.picker.HourEntryPicker
import app.timeentry.picker.StartEndTimePicker
import app.timeentry.picker.TimeEntryChangeHistoryHolder
import app.timeentry.picker.TimeEntryProjectHolder
import app.timeentry.picker.StartEndTimeDatePicker
import app.timeentry.picker.TimeEntryLocation
import app.timeentry.picker.TimeEntryNotes
import app.data.state.ConsumableEvent
import app.data.state.LoadState
import app.data.state.Resource
import theme2.BambooTheme
import theme2.Dimens
import theme2.getLocalColors
import app.timeentry.TimeEntryFragmentArgs
import app.timeentry.TimeEntryState
import app.timeentry.TimeEntryViewModel
import app.timeentry.TimeEntryViewModelFactory
import timesheet.TimesheetSummary
import timetracking.clock.TimeTrackingViewModel
import timetracking.clock.toDailyDetailHistoryArgs
import app.util.DateUtils.formatWeekdayShortAndDate
import app.util.hideKeyboard
import app.util.DateUtils.parseDateWithZone
import java.util.Calendar
import java.util.Date

/**
 * The opt-in is needed because the time picker callbacks receive TimePickerState, which is
 * experimental Material3 API.
 */
@OptIn(ExperimentalMaterial3Api::class)
class TimeEntryFragment : ModalFragment() {

    /**
     * Resolved lazily from the fragment arguments, so it must not be read before the fragment has
     * them.
     */
    private val navArgs: TimeEntryFragmentArgs by navArgs()
    /**
     * The factory runs only when the view model is first created for this fragment's scope, so the
     * employee id, entry data and daily detail are read once and survive configuration changes.
     */
    private val timeEntryViewModel: TimeEntryViewModel by viewModels {
        TimeEntryViewModelFactory(navArgs.employeeId, navArgs.timeEntryData, navArgs.dailyDetail)
    }
    /**
     * Activity scope lets this fragment share the instance with other screens in the same
     * activity, which is how a project picked elsewhere arrives here through getProjectTasks.
     */
    private val sharedViewModel: TimeTrackingViewModel by activityViewModels()

    override fun observeViewModel() {
        super.observeViewModel()

        // Single event listener for when a project is found from the selection
        sharedViewModel.getProjectTasks().observe(viewLifecycleOwner) { event ->
            if (event.hasBeenHandled) return@observe
            // LiveData redelivers its last value when the observer re-attaches on return from the
            // selection screen, so the handled check and consume keep the same project from being
            // applied twice.
            event.consume()?.let { project ->
                timeEntryViewModel.setProject(project)
            }
        }

        // Result observers for the time entry actions
        timeEntryViewModel.saveLiveData.observe(viewLifecycleOwner, resultObserver)
        // Every result stream is bound to viewLifecycleOwner, so it detaches with the view and is
        // redelivered the latest value when the view is recreated. The ConsumableEvent wrappers
        // stop that replay from closing the screen again.
        timeEntryViewModel.clockEntriesLiveData.observe(viewLifecycleOwner, clockOutObserver)
        timeEntryViewModel.hourEntriesLiveData.observe(viewLifecycleOwner, clockInObserver)
        // The delete handler ignores any server message and always shows the generic network
        // error.
        timeEntryViewModel.submitLiveDataField.observe(viewLifecycleOwner, deleteObserver)
        // The payload handler shows a fixed forgot-clock-out error string rather than the result's
        // message.
        timeEntryViewModel.clockOutLiveData.observe(viewLifecycleOwner, payloadObserver)
        timeEntryViewModel.updateLiveData.observe(viewLifecycleOwner, updateObserver)
    }

    /**
     * Running this on every view creation reinstalls the title and primary action when the user
     * comes back from the project or history screens.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupToolbar()
    }

    /**
     * Hands the per-fragment view model to ModalFragment instead of any shared instance.
     */
    override fun getViewModel(): BaseViewModel = timeEntryViewModel

    /**
     * No XML layout is inflated. The whole UI is the Compose tree inside the theme.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return ComposeView(requireContext()).apply {
            setContent {
                BambooTheme {
                    TimeEntryViewContainer()
                }
            }
        }
    }

    private fun setupToolbar() {
        getMainActivity()?.apply {
            // entryTitle returns null when there is no selected date, the date cannot be parsed or
            // no activity is available, and today's date is used in those cases.
            setToolbarTitle(entryTitle() ?: formatWeekdayShortAndDate(Date()))
            setNavigationCloseIcon(true)
            invalidateOptionsMenu()
            setPrimaryActionListener {
                // close the keyboard when submitting
                hideKeyboard()

                // a forgotten clock out can only be entered for a past date
                if (timeEntryViewModel.timeEntryConfigField == TimeEntryConfig.FORGOT_CLOCK_OUT && !timeEntryViewModel.isPastDate) {
                    // A forgotten clock out on today's or a future date is rejected here, before
                    // the spinner starts, so no loading state is left running.
                    showDialog(getString(R.string.clock_out_invalid_past_date_entry))
                } else {
                    // The spinner is turned on before submit and turned off only by a result
                    // handler's SUCCESS or ERROR branch.
                    getMainActivity()?.toolbar?.setLoading(true)
                    timeEntryViewModel.submit()
                }
            }
        }
    }

    /**
     * Picks the toolbar title. New entries and entries with zero hours get the selected date, and
     * other entries get the forgot-clock-out or edit title. For example, with entry data whose
     * single entry has 0.0 hours, the date is used. With entry data but a null single entry, the
     * hours comparison is false, so the edit or forgot title is used.
     */
    private fun entryTitle(): String? {
        // check to see if this is editing a time entry
        if (!timeEntryViewModel.hasEntryData || timeEntryViewModel.singleTimeEntryField?.hours == 0.0) {
            // Null when selectedDateField is null or parseDateWithZone yields null, and the caller
            // then falls back to today.
            return timeEntryViewModel.selectedDateField?.let {
                val day = parseDateWithZone(it)
                day?.let { date ->
                    formatWeekdayShortAndDate(date)
                }
            }
        }
        return if (timeEntryViewModel.timeEntryConfigField == TimeEntryConfig.FORGOT_CLOCK_OUT) {
            getMainActivity()?.getString(R.string.clock_out_forgot_clock_out_title)
        } else {
            getMainActivity()?.getString(R.string.clock_out_edit_time_entry)
        }
    }

    /**
     * getContentIfNotHandled yields content only on the first read, so a replayed event does
     * nothing. SUCCESS clears the spinner and closes the screen, ERROR clears it and shows the
     * message or a generic error, and LOADING keeps it on.
     */
    private fun onSaveResult(resultResource: ConsumableEvent<Unit>) {
        resultResource.getContentIfNotHandled()?.let { result ->
            when(result.status) {
                LoadState.SUCCESS -> {
                    getMainActivity()?.toolbar?.setLoading(false)
                    findNavController().popBackStack()
                }

                LoadState.ERROR -> {
                    getMainActivity()?.toolbar?.setLoading(false)
                    showDialog(result.message ?: getText(R.string.generic_network_error))
                }

                LoadState.LOADING -> {
                    getMainActivity()?.toolbar?.setLoading(true)
                }
            }
        }
    }

    /**
     * Follows the same three-way handling as onSaveResult, for the result carrying a list of
     * DorriLorResponse.
     */
    private fun onClockOutResult(resultResource: ConsumableEvent<List<DorriLorResponse>>) {
        resultResource.getContentIfNotHandled()?.let { result ->
            when(result.status) {
                LoadState.SUCCESS -> {
                    getMainActivity()?.toolbar?.setLoading(false)
                    findNavController().popBackStack()
                }

                LoadState.ERROR -> {
                    getMainActivity()?.toolbar?.setLoading(false)
                    showDialog(result.message ?: getText(R.string.generic_network_error))
                }

                LoadState.LOADING -> {
                    getMainActivity()?.toolbar?.setLoading(true)
                }
            }
        }
    }

    /**
     * Follows the same three-way handling for the result carrying a list of HourEntryResponse.
     */
    private fun onClockInResult(resultResource: ConsumableEvent<List<HourEntryResponse>>) {
        resultResource.getContentIfNotHandled()?.let { result ->
            when(result.status) {
                LoadState.SUCCESS -> {
                    getMainActivity()?.toolbar?.setLoading(false)
                    findNavController().popBackStack()
                }

                LoadState.ERROR -> {
                    getMainActivity()?.toolbar?.setLoading(false)
                    showDialog(result.message ?: getText(R.string.generic_network_error))
                }

                LoadState.LOADING -> {
                    getMainActivity()?.toolbar?.setLoading(true)
                }
            }
        }
    }

    /**
     * Accepts a null event, which is ignored. On ERROR the dialog always uses the forgot-clock-out
     * error text.
     */
    private fun onPayloadResult(resultResource: ConsumableEvent<PostClockOutWithDateResponse>?) {
        resultResource?.getContentIfNotHandled()?.let { result ->
            when(result.status) {
                LoadState.SUCCESS -> {
                    getMainActivity()?.toolbar?.setLoading(false)
                    findNavController().popBackStack()
                }

                LoadState.ERROR -> {
                    showDialog(getString(R.string.clock_out_forgot_clock_out_error))
                    getMainActivity()?.toolbar?.setLoading(false)
                }

                LoadState.LOADING -> {
                    getMainActivity()?.toolbar?.setLoading(true)
                }
            }
        }
    }

    /**
     * Accepts a null event. ERROR shows only the generic network error, never result.message.
     */
    private fun onDeleteResult(resultResource: ConsumableEvent<Unit>?) {
        resultResource?.getContentIfNotHandled()?.let { result ->
            when(result.status) {
                LoadState.SUCCESS -> {
                    getMainActivity()?.toolbar?.setLoading(false)
                    findNavController().popBackStack()
                }

                LoadState.ERROR -> {
                    getMainActivity()?.toolbar?.setLoading(false)
                    showDialog(getText(R.string.generic_network_error))
                }

                LoadState.LOADING -> {
                    getMainActivity()?.toolbar?.setLoading(true)
                }
            }
        }
    }

    /**
     * Handles the update stream with the same branches and messages as onSaveResult.
     */
    private fun onLoadingResult(resultResource: ConsumableEvent<Unit>) {
        resultResource.getContentIfNotHandled()?.let { result ->
            when(result.status) {
                LoadState.SUCCESS -> {
                    getMainActivity()?.toolbar?.setLoading(false)
                    findNavController().popBackStack()
                }

                LoadState.ERROR -> {
                    getMainActivity()?.toolbar?.setLoading(false)
                    showDialog(result.message ?: getText(R.string.generic_network_error))
                }

                LoadState.LOADING -> {
                    getMainActivity()?.toolbar?.setLoading(true)
                }
            }
        }
    }

    /**
     * Observers are field instances created at construction, so they already exist when
     * observeViewModel binds them, and each LiveData keeps one observer per fragment.
     */
    private val resultObserver = Observer<ConsumableEvent<Unit>> { onSaveResult(it) }
    private val clockOutObserver = Observer<ConsumableEvent<List<DorriLorResponse>>> { onClockOutResult(it) }
    private val clockInObserver = Observer<ConsumableEvent<List<HourEntryResponse>>> { onClockInResult(it) }
    private val deleteObserver = Observer<ConsumableEvent<Unit>?> { onDeleteResult(it) }
    private val payloadObserver = Observer<ConsumableEvent<PostClockOutWithDateResponse>?> { onPayloadResult(it) }
    private val updateObserver = Observer<ConsumableEvent<Unit>> { onLoadingResult(it) }

    @Composable
    private fun TimeEntryViewContainer() {
        // Each emission from the view model's state flow triggers recomposition of this tree.
        val state by timeEntryViewModel.state.collectAsState()

        // derived state for whether the entry can be saved
        val canSave by remember {
            // derivedStateOf re-evaluates when the observed state changes. For example,
            // TOTAL_HOURS with no daily detail, no single entry and 0.0 hours is savable.
            // START_END_TIME with 0.0 current and entry hours, no detail and no single entry is
            // not.
            derivedStateOf {
                state.timeEntryConfig == TimeEntryConfig.CLOCK_IN_OR_EDIT ||
                    (state.timeEntryConfig == TimeEntryConfig.TOTAL_HOURS && state.dailyDetail == null &&
                        timeEntryViewModel.singleTimeEntryField == null && state.currentHours >= 0.0) ||
                    state.currentHours > 0.0 ||
                    state.entryTotalLabel > 0.0 ||
                    state.dailyDetail != null ||
                    timeEntryViewModel.singleTimeEntryField != null
            }
        }
        // This call runs on each recomposition, so the toolbar button follows canSave whenever
        // state changes.
        getMainActivity()?.toolbar?.setRightButtonEnabled(canSave)

        // Vertical scroll keeps all sections reachable when the summary, notes and history make
        // the content taller than the screen.
        Column(
            modifier = Modifier
                .background(color = getLocalColors().current.background)
                .padding(horizontal = Dimens.spacing)
                .verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.spacedBy(Dimens.spacing),
            horizontalAlignment = Alignment.Start
        ) {
            // The picker on top depends on the entry configuration, as chosen in TimeSelector.
            TimeSelector(state)

            // hour summary
            state.dailyDetail?.let {
                // Prepares the summary list on the detail object during composition, right before
                // TimesheetSummary draws it, on every recomposition that reaches here.
                it.configureHourSummaryList()
                TimesheetSummary(it, false, false)
            }

            // In the forgotten clock-out flow, the project, notes and location sections are left
            // out entirely.
            if (!state.forgotToClockOut) {
                // project holder
                TimeEntryProjectHolder(
                    project = state.projectLabel,
                    clickable = state.isComponentsEnabled,
                    visible = state.isProjectVisible, onClick = { navigateToEdit() }
                )
                // note entry
                TimeEntryNotes(
                    note = state.note,
                    isEditing = state.isComponentsEnabled,
                    onValueChange = { onNoteChanged(it) }
                )
                // time of day location
                state.clockInLocation?.let { clockIn ->
                    TimeEntryLocation(
                        clockIn,
                        state.clockOutLocation
                    )
                }
            }

            // time today label
            EntryVsDayTotal(
                entryHours = state.entryTotalLabel,
                dayHours = state.dayTotalLabel,
                showDayTotal = state.showDayTotal,
                visible = state.isEntryDayTotalVisible
            )

            // clock-out change history
            timeEntryViewModel.dailyDetailField?.historyEventCount?.let { changeCount ->
                if (changeCount > 0) {
                    // The history row appears only when the daily detail exists and its event
                    // count is above zero. The count is read from the view model field, not from
                    // state.
                    TimeEntryChangeHistoryHolder(
                        count = changeCount, onClick = { navigateToHistory() }
                    )
                }
            }

            // delete entry
            if (timeEntryViewModel.hasEntryData &&
                state.timeEntryConfig != TimeEntryConfig.CLOCK_IN_OR_EDIT &&
                state.timeEntryConfig != TimeEntryConfig.FORGOT_CLOCK_OUT &&
                (timeEntryViewModel.editDorriLorField != null || timeEntryViewModel.totalHours >= 0.0)
            ) {
                // The delete button appears only for existing entries outside the clock-in and
                // forgot-clock-out configurations, and only when there is DorriLor edit data or
                // totalHours is at least 0.0. For example, an existing TOTAL_HOURS entry with
                // totalHours 2.5 shows it.
                DeleteEntryButton { onRefreshClicked() }
            }

            // Bottom spacing keeps the last item clear of the screen edge when scrolled to the
            // end.
            Spacer(modifier = Modifier.height(Dimens.Screen.bottomSpacing))
        }
    }

    /**
     * Sends the employee id and the current project to the project-task destination. The chosen
     * project comes back through the shared view model observed in observeViewModel.
     */
    private fun navigateToEdit() {
        findNavController().navigate(
            NavGraphDirections.createProjectTask(timeEntryViewModel.employeeIdField, timeEntryViewModel.selectedProjectField)
        )
    }

    /**
     * The note goes straight to the view model, and the updated state flows back into
     * TimeEntryNotes.
     */
    private fun onNoteChanged(note : String) {
        timeEntryViewModel.setNote(note)
    }

    /**
     * Nothing happens when there is no daily detail or when the conversion to history arguments
     * yields null.
     */
    private fun navigateToHistory() {
        timeEntryViewModel.dailyDetailField?.toDailyDetailHistoryArgs(timeEntryViewModel.employeeIdField)?.let {
            findNavController().navigate(NavDirections.dailyDetailHistoryAction(it))
        }
    }

    /**
     * The spinner starts before deleteEntry, and a result observer turns it off when the outcome
     * arrives.
     */
    private fun onRefreshClicked() {
        getMainActivity()?.toolbar?.setLoading(true)
        timeEntryViewModel.deleteEntry()
    }

    /**
     * Picks the picker for the entry configuration. CLOCK_IN_OR_EDIT shares the start and end
     * picker with START_END_TIME. FORGOT_CLOCK_OUT shows the start as read-only values and edits
     * only the end time and end date.
     */
    @Composable
    private fun TimeSelector(detail: TimeEntryState) {
        Box(
            modifier = Modifier.padding(top = Dimens.spacing)
        ) {
            when (detail.timeEntryConfig) {
                TimeEntryConfig.TOTAL_HOURS -> {
                    HourEntryPicker(
                        timeInHours = detail.currentHours,
                        enabled = detail.isTimePickerEnabled, onTimeChange = { onHoursChanged(it) }
                    )
                }


                TimeEntryConfig.START_END_TIME, TimeEntryConfig.CLOCK_IN_OR_EDIT -> {
                    StartEndTimePicker(
                        startTime = detail.startTime,
                        endTime = detail.endTime,
                        enabled = detail.isTimePickerEnabled,
                        showEndTime = detail.showEndPicker,
                        onStartTimeChange = { onStartTimeChanged(it) },
                        onEndTimeChange = { onEndTimeChanged(it) }
                    )
                }

                TimeEntryConfig.FORGOT_CLOCK_OUT -> {
                    StartEndTimeDatePicker(
                        startTimeReadableValue = detail.startTime,
                        endTimeReadableValue = detail.endTime,
                        startDate = detail.startDate,
                        endDate = detail.endDate,
                        onEndTimeChange = { onForgotClockOutTimeChanged(it) },
                        onEndDateChange = { onEndDateChanged(it) }
                    )
                }
            }
        }
    }

    /**
     * Total hours are forwarded unchanged, and the view model decides the new current hours shown
     * by HourEntryPicker.
     */
    private fun onHoursChanged(hours: Double) {
        timeEntryViewModel.setTotalHours(hours)
    }

    private fun onStartTimeChanged(startTime: TimePickerState) {
        // Only hour and minute are forwarded from the picker state. isStart selects which bound of
        // the range is set.
        timeEntryViewModel.setHourAndMinute(startTime.hour, startTime.minute, isStart = true)
    }

    private fun onEndTimeChanged(endTime: TimePickerState) {
        timeEntryViewModel.setHourAndMinute(endTime.hour, endTime.minute, isStart = false)
    }

    /**
     * In the forgotten clock-out flow, only the end time is editable, and it is sent through
     * setEntryTime.
     */
    private fun onForgotClockOutTimeChanged(endTime: TimePickerState) {
        timeEntryViewModel.setEntryTime(endTime.hour, endTime.minute)
    }

    /**
     * The end date is passed as a Calendar, separately from the end time, so the two can be
     * changed independently.
     */
    private fun onEndDateChanged(endDate: Calendar) {
        timeEntryViewModel.setEntryDate(endDate)
    }
}
