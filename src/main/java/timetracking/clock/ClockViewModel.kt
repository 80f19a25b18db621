/*
 * Backs a time-tracking clock widget for one employee by keeping a single TimeTrackingWidgetState
 * in a StateFlow that the UI reads through uiState. Timesheet summary and clock-state results from
 * TimeTrackingRepository reach the view model through LiveData sources, and their switchMap
 * observers copy those results into the state and stored fields such as summary and timesheetType.
 * Those fields then decide what primaryAction does on a button press and which ButtonState
 * resolveClockAction picks. Clock-in and clock-out results come back through their own event
 * LiveData, and location permission results arrive from LocationPermissions and
 * LocationPermissionHelper. Many of these paths share the isLoading flag, so each one must clear
 * it when it stops.
 */
package timetracking.clock

import accessibility.ConsumableEvent
import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.switchMap
import app.time.dialogs.LocationPermissionHelper
import app.time.dialogs.LocationPermissions
import app.util.formatHoursAndMinutes
import com.syrero.bamboodata.baseClasses.BaseViewModel
import com.syrero.bamboodata.domains.timeTracking.DorriLor
import com.syrero.bamboodata.domains.timeTracking.TimesheetSummary
import com.syrero.android.models.LocationDate
import com.syrero.bamboodata.models.timeTracking.ClockStateInfo
import com.syrero.bamboodata.models.timeTracking.SingleTimeEntry
import com.syrero.bamboodata.models.timeTracking.TimeEntryConfig
import com.syrero.bamboodata.models.timeTracking.TimesheetType
import com.syrero.android.stores.EmployeeStore
import com.syrero.bamboodata.stores.FeatureToggle
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import app.data.state.Resource as ActionResult
import app.data.state.ConsumableEvent as ActionResultEvent
import app.data.state.LoadState
import app.data.state.Resource2
import timetracking.ButtonState

class ClockViewModel(
    val employeeId: String
) : BaseViewModel() {

    /**
     * Merges two sources: location state events from LocationPermissions and the requests that
     * primaryAction posts when location is still unchecked. Only a non-null result of consume is
     * forwarded, and each forwarded result clears loading before it is wrapped in a new
     * ConsumableEvent.
     */
    val locationAlert: MediatorLiveData<ConsumableEvent<Boolean>> by lazy {
        MediatorLiveData<ConsumableEvent<Boolean>>().apply {
            addSource(LocationPermissions.getLocationState()) { event ->
                event?.consume()?.let { requested ->
                    setLoading(false)
                    value = ConsumableEvent(requested)
                }
            }
            addSource(permissionRequest) { event ->
                event?.consume()?.let { granted ->
                    setLoading(false)
                    value = ConsumableEvent(granted)
                }
            }
        }
    }

    private val permissionRequest: MutableLiveData<ConsumableEvent<Boolean>> by lazy {
        MutableLiveData<ConsumableEvent<Boolean>>()
    }

    /**
     * Starts from whether location is already available. It becomes true once any result arrives
     * from LocationPermissionHelper.permissionRequest, and it never goes back to false.
     */
    private var locationChecked: Boolean = LocationPermissionHelper.getLocationPermissions().isLocationAvailable
    val isLocationChecked get() = locationChecked
    var hoursWorkedToday: Double = 0.0
        private set
    var singleTimeEntry: SingleTimeEntry? = null
        private set
    var lastDorriLor: DorriLor? = null
        private set
    /**
     * Stays -1 until a summary loads, and it also falls back to -1 when the loaded summary has no
     * id.
     */
    var summaryId: Int = -1
        private set
    private var summary: TimesheetSummary? = null
    val isCanEdit get() = summary?.canEdit == true
    val isCanUseProjects get() = summary?.canUseProjects == true
    var geolocationRequired: Boolean = false
        private set
    private var locationGranted: Boolean = false
    /**
     * Defaults to Clock until a summary arrives, and a summary with no type also maps to Clock.
     */
    private var timesheetType: TimesheetType = TimesheetType.Clock


    /**
     * The Single, Hour and Multi types only navigate, and the target is chosen by type. For Clock
     * the checks run in order, and the first match returns. A forgotten clock-out comes before the
     * location check, so it never waits on permission. Next come missing location, then clocking
     * out, then the choice between projects and a direct clock-in.
     */
    private val primaryAction: () -> Unit = clockAction@{
        when (timesheetType) {
            TimesheetType.Single,
            TimesheetType.Hour -> mutableState.value.navToTimeEntry?.invoke(TimeEntryConfig.TOTAL_HOURS)
            TimesheetType.Multi -> mutableState.value.navToTimeEntry?.invoke(TimeEntryConfig.START_END_TIME)
            TimesheetType.Clock -> {
                setLoading(true)

                val forgotClockOut = mutableState.value.forgotToClockOut

                if (forgotClockOut) {
                    setLoading(false)

                    // When editing is not allowed, the user cannot fix the entry, so only the
                    // forgot-to-clock-out notification flag is raised.
                    if (summary?.canEdit == true) {
                        mutableState.value.navToTimeEntry?.invoke(TimeEntryConfig.FORGOT_CLOCK_OUT)
                    } else {
                        setShowLocationPrompt(true)
                    }
                    return@clockAction
                }

                if (hasGeolocationRequirement && !locationChecked) {
                    setLoading(false)
                    // The guard above makes locationChecked false here, so this always posts false
                    // into locationAlert.
                    permissionRequest.value = ConsumableEvent(locationChecked)
                    return@clockAction
                }

                // When breaks are offered, nothing is sent to the repository; clock-out then goes
                // through onClockOutClick from setBreakCallbacks.
                if (mutableState.value.isClockedIn) {
                    // Clock out directly only when no breaks are offered
                    val wasBreakClocked = FeatureToggle.BreakTracking.isEnabled &&
                            (mutableState.value.availableBreaks?.isNotEmpty() == true)

                    if (!wasBreakClocked) {
                        clockOut()
                    } else {
                        setLoading(false)
                    }
                    return@clockAction
                }

                // With projects, clock-in goes through the entry screen so that a project can be
                // picked there.
                if (EmployeeStore.hasTimeTrackingProjects) {
                    setLoading(false)
                    mutableState.value.navToTimeEntry?.invoke(TimeEntryConfig.CLOCK_IN_OR_EDIT)
                    return@clockAction
                }

                startClockIn()
            }
        }
    }

    private val clockInEvent: MutableLiveData<ActionResultEvent<Unit>> by lazy {
        MutableLiveData<ActionResultEvent<Unit>>()
    }

    /**
     * Each event gets a fresh LiveData, and getContentIfNotHandled lets it be handled once. Only
     * ERROR reaches observers; success emits nothing here.
     */
    val clockInStatus = clockInEvent.switchMap { event ->
        MutableLiveData<ConsumableEvent<ActionResult<Unit>>>().apply {
            event.getContentIfNotHandled()?.let { eventUnit ->
                when (eventUnit.status) {
                    LoadState.ERROR -> {
                        setLoading(false)
                        value = ConsumableEvent(eventUnit)
                    }

                    LoadState.LOADING -> {
                        setLoading(true)
                    }

                    else -> {}

                }
            }
        }
    }

    /**
     * Mirrors clockInEvent: repository.clockOut posts its status here.
     */
    private val clockOutEvent: MutableLiveData<ActionResultEvent<Unit>> by lazy {
        MutableLiveData<ActionResultEvent<Unit>>()
    }

    /**
     * Works like clockInStatus: LOADING sets the spinner, ERROR clears it and is forwarded once,
     * and any other status emits nothing.
     */
    val clockOutStatus = clockOutEvent.switchMap { event ->
        MutableLiveData<ConsumableEvent<ActionResult<Unit>>>().apply {
            event.getContentIfNotHandled()?.let { eventUnit ->
                when (eventUnit.status) {
                    LoadState.ERROR -> {
                        setLoading(false)
                        value = ConsumableEvent(eventUnit)
                    }

                    LoadState.LOADING -> {
                        setLoading(true)
                    }

                    else -> {}

                }
            }
        }
    }

    /**
     * Computed afresh from TimesheetClockManager on each read, so each use takes the current date
     * for this employee.
     */
    private val date: LocationDate
        get() = TimesheetClockManager.currentDateFor(employeeId)

    /**
     * Every update is a read-copy-write of the whole state, so each setter keeps the other fields
     * as they are.
     */
    private val mutableState: MutableStateFlow<TimeTrackingWidgetState> =
        MutableStateFlow(TimeTrackingWidgetState())

    val uiState: StateFlow<TimeTrackingWidgetState> = mutableState.asStateFlow()

    val repository: TimeTrackingRepository by lazy {
        TimeTrackingRepository(employeeId)
    }

    private val clockStateSource: MediatorLiveData<Resource2<ClockStateInfo>> by lazy {
        // The new mediator is handed to repository.observeClockState on first access of this
        // property.
        MediatorLiveData<Resource2<ClockStateInfo>>().also(repository::observeClockState)
    }

    /**
     * SUCCESS only updates the state and emits nothing, while ERROR emits a Unit event.
     * applyClockState has no effect until summaryResult has stored a summary.
     */
    val clockStateResult = clockStateSource.switchMap { clockState ->
        MutableLiveData<ConsumableEvent<Unit>>().apply {
            when (clockState?.status) {
                LoadState.SUCCESS -> {
                    clockState.data?.let {
                        applyClockState(it)
                    }
                }

                LoadState.ERROR -> {
                    value = ConsumableEvent(Unit)
                }

                else -> {}
            }
        }
    }

    /**
     * Calls repository.getTimesheetSummaryData() again on each access; summaryResult and
     * clockActionState each take it once when they are built.
     */
    private val summarySource: LiveData<Resource2<TimesheetSummary>>
        get() = repository.getTimesheetSummaryData()

    private val hasGeolocationRequirement: Boolean
        get() = summary?.geolocationRequired == true

    /**
     * Has no effect when break tracking is off. The lambdas read navToTimeEntry only when clicked,
     * so setOnNavigate may be called before or after this.
     */
    fun setBreakCallbacks() {
        if (!FeatureToggle.BreakTracking.isEnabled) return

        mutableState.value = mutableState.value.copy(
            onEditEntryClick = { mutableState.value.navToTimeEntry?.invoke(TimeEntryConfig.CLOCK_IN_OR_EDIT) },
            onClockOutClick = { clockOut() }
        )
    }

    /**
     * On SUCCESS with data, the summary and its derived fields are stored before the state is
     * rebuilt. The loading flag is cleared even when data is null. ERROR emits a Unit event for
     * observers.
     */
    val summaryResult = summarySource.switchMap { resource ->
        MutableLiveData<ConsumableEvent<Unit>>().apply {
            when (resource?.status) {
                LoadState.SUCCESS -> {
                    val summary = resource.data
                    summary?.let {
                        this@ClockViewModel.summary = it
                        summaryId = it.id ?: -1
                        hoursWorkedToday = it.hoursWorkedToday ?: 0.0
                        timesheetType = it.type ?: TimesheetType.Clock

                        // When geolocation is required and the helper has not yet reported true,
                        // location is started through LocationPermissionHelper.
                        if (summary.geolocationRequired == true) {
                            val permissionGranted =
                                LocationPermissionHelper.permissionRequest.value == true

                            if (!permissionGranted) {
                                LocationPermissionHelper.startLocationIfEnabled()
                            }
                        }

                        var currentProject = summary.projectAndTaskInfo?.displayName ?: ""
                        var notes = summary.note ?: ""
                        var enabled = summary.canEdit == true
                        val clockState = summary.currentClockState(date)

                        // This branches on summary.type rather than timesheetType, so a null type
                        // keeps the summary-level project and note while timesheetType becomes
                        // Clock.
                        when (summary.type) {
                            TimesheetType.Clock -> {
                                currentProject = summary.lastDorriLor?.projectAndTaskInfo?.displayName ?: ""
                                notes = summary.lastDorriLor?.note ?: ""
                                // The entry is disabled when the last entry lies in the future.
                                enabled = summary.lastDorriLor?.isFutureDateTime() != true
                                // The last entry is kept only while clocked in, and it is cleared
                                // otherwise.
                                lastDorriLor = if (clockState.isClockedIn == true) {
                                    summary.lastDorriLor
                                } else {
                                    null
                                }
                            }
                            TimesheetType.Single -> {
                                singleTimeEntry = SingleTimeEntry(
                                    employeeId,
                                    hoursWorkedToday,
                                    summary.today?.datetime,
                                    summary.note,
                                    summary.projectAndTaskInfo
                                )
                            }

                            TimesheetType.Hour,
                            TimesheetType.Multi -> {
                                currentProject = ""
                                notes = ""
                            }

                            else -> {}
                        }
                        mutableState.value = mutableState.value.copy(
                            isEnabled = enabled,
                            forgotToClockOut = summary.forgotToClockOut(date),
                            canEdit = summary.canEdit == true,
                            isClockedIn = clockState.isClockedIn == true,
                            canClock = EmployeeStore.currentEmployeeId.equals(summary.employeeId.toString())
                                || (summary.canEdit == true),
                            isLoading = false,
                            onButtonClick = primaryAction,
                            thisWeekTimeLabel = summary.getTotalHoursThisWeek().formatHoursAndMinutes(),
                            projectLabel = currentProject,
                            hasProjects = summary.canUseProjects == true,
                            notesLabel = notes,
                            hasLocation = summary.lastDorriLor?.hasDorriLorLocation == true,
                            clockTime = clockState.clockTime ?: LocationDate("", ""),
                            timesheetType = timesheetType,
                            availableBreaks = if (FeatureToggle.BreakTracking.isEnabled) summary.availableBreaks else null
                        )

                        // This reapplies the clock state so that the today label, which the copy
                        // above leaves unset, is filled from the elapsed time since clock-in.
                        applyClockState(clockState)
                    }
                    setLoading(false)
                }
                LoadState.ERROR -> {
                    value = ConsumableEvent(Unit)
                    setLoading(false)
                }
                else -> {}
            }
        }
    }

    /**
     * It reads summary, the field that summaryResult stores, rather than the emitted value. A
     * forgotten clock-out turns the geolocation requirement off, so that case never waits on
     * location.
     */
    val clockActionState: MediatorLiveData<ButtonState> by lazy {
        MediatorLiveData<ButtonState>().apply {
            addSource(summarySource) {
                geolocationRequired = hasGeolocationRequirement
                        && !mutableState.value.forgotToClockOut
                updateClockAction()
                value = resolveClockAction()
            }
            addSource(LocationPermissionHelper.permissionRequest) { granted ->
                if (granted && granted == locationGranted) return@addSource
                locationGranted = granted
                locationChecked = true
                updateClockAction()
                value = resolveClockAction()
            }
        }
    }

    private fun setLoading(isLoading: Boolean) {
        mutableState.value = mutableState.value.copy(isLoading = isLoading)
    }

    private fun updateClockAction() {
        val buttonClickEnabled = resolveClockAction()

        // Only NEED_LOCATION_PERMISSION shows the spinner while it waits for the permission
        // prompt; every other state clears it.
        val loading = when (buttonClickEnabled) {
            ButtonState.NEED_LOCATION_PERMISSION -> true
            ButtonState.LOCATION_WAITING -> false
            ButtonState.MDE_SDE -> false
            ButtonState.CLOCK_IN_OUT -> false
        }

        mutableState.value = mutableState.value.copy(
            buttonState = resolveClockAction(),
            isLoading = loading
        )

    }

    /**
     * Checks run in order. For example, with type Clock, geolocation required, location checked
     * and not granted, the result is LOCATION_WAITING; with type Hour, the result is always
     * MDE_SDE.
     */
    private fun resolveClockAction(): ButtonState {
        return when {
            timesheetType != TimesheetType.Clock -> ButtonState.MDE_SDE
            !geolocationRequired -> ButtonState.CLOCK_IN_OUT
            !locationChecked -> ButtonState.NEED_LOCATION_PERMISSION
            !locationGranted -> ButtonState.LOCATION_WAITING
            else -> ButtonState.CLOCK_IN_OUT
        }
    }

    private fun startClockIn() {
        // Its progress and failures arrive through clockInEvent, which clockInStatus observes.
        repository.clockIn(null, hasGeolocationRequirement, clockInEvent)
    }

    /**
     * Has no effect before a summary is stored. The week total is recomputed with the summary's
     * current clock state, and a missing elapsed time gives an empty today label.
     */
    private fun applyClockState(clockState: ClockStateInfo) {
        summary?.let { timesheet ->
            mutableState.value = mutableState.value.copy(
                isClockedIn = clockState.isClockedIn == true,
                timeTodayLabel = clockState.getElapsedHoursSinceClockIn(date)?.let {
                    it.formatHoursAndMinutes()
                }.orEmpty(),
                thisWeekTimeLabel = timesheet.getTotalHoursThisWeek(timesheet.currentClockState(date))
                    .formatHoursAndMinutes(),
                clockTime = clockState.clockTime ?: LocationDate("", "")
            )
        }
    }

    fun clockOut() {
        // Its progress and failures arrive through clockOutEvent, which clockOutStatus observes.
        repository.clockOut(clockOutEvent, hasGeolocationRequirement)
    }


    fun setLabel(label: String) {
        mutableState.value = mutableState.value.copy(clockingInfoLabel = label)
    }

    fun setSummaryText(context: Context) {
        // The label is empty until a summary has loaded, so calling this earlier clears it.
        val summaryText = summary?.getHolidaySummary(context).orEmpty()
        mutableState.value = mutableState.value.copy(holidayDateLabel = summaryText)
    }

    fun setOnNavigate(onNav: (TimeEntryConfig) -> Unit) {
        mutableState.value = mutableState.value.copy(navToTimeEntry = onNav)
    }

    fun setOnClick(onClick: () -> Unit) {
        mutableState.value = mutableState.value.copy(onWhyModalClick = onClick)
    }

    fun setSecondaryLabel(label: String) {
        mutableState.value = mutableState.value.copy(timeTodayLabel = label)
    }

    /**
     * Despite its name, this sets only showForgotToClockOutNotification; primaryAction calls it
     * with true when a forgotten clock-out cannot be edited.
     */
    fun setShowLocationPrompt(showNotification: Boolean) {
        mutableState.value = mutableState.value.copy(showForgotToClockOutNotification = showNotification)
    }
}
