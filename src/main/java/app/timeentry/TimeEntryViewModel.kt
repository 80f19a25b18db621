/*
 * Backs a screen that creates, edits, clocks in or out, or deletes one time-tracking entry, and
 * exposes the screen's values as a single TimeEntryState flow. The constructor takes an entry that
 * may come from one of four sources, or from none for a brand-new entry, and the init block runs
 * four steps in a fixed order: entry hours and times, projects, notes, and finally the visibility
 * and enabled flags. Setter methods called from the UI write into both entryState and the mutable
 * MultiTimeEntry, and each time change recomputes the entry and day totals through
 * updateEntryTotal. submit and deleteEntry pick a repository call from timeEntryConfig and the
 * entry's source, and results return through the LiveData fields.
 */
package app.timeentry

import app.util.DateUtils

import app.data.state.ConsumableEvent

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableDoubleStateOf
import androidx.compose.runtime.mutableStateOf

import timetracking.clock.TimeTrackingRepository
import timetracking.clock.TimesheetClockManager

import androidx.lifecycle.MutableLiveData

import com.syrero.android.services.DeleteEntriesWrapper
import com.syrero.android.services.DeleteHourEntriesWrapper
import com.syrero.android.services.MultiHourEntriesWrapper
import com.syrero.android.services.MultiTimeEntriesWrapper
import com.syrero.android.services.PostClockOutWithDateResponse
import com.syrero.android.services.SingleTimeEntriesWrapper
import com.syrero.bamboodata.baseClasses.BaseViewModel
import com.syrero.bamboodata.domains.timeTracking.DorriLor
import com.syrero.bamboodata.domains.timeTracking.DailyDetail
import com.syrero.android.models.LocationDate
import com.syrero.bamboodata.models.timeTracking.DorriLorData
import com.syrero.bamboodata.models.timeTracking.DorriLorResponse
import com.syrero.bamboodata.models.timeTracking.HourEntry
import com.syrero.bamboodata.models.timeTracking.HourEntryAPI
import com.syrero.android.models.timeTracking.HourEntryResponse
import com.syrero.android.models.timeTracking.MultiTimeEntry
import com.syrero.bamboodata.models.timeTracking.ProjectAndTask
import com.syrero.bamboodata.models.timeTracking.SingleTimeEntry
import com.syrero.bamboodata.models.timeTracking.TimeEntryConfig
import com.syrero.bamboodata.models.timeTracking.TimeEntryData

import java.util.Calendar
import java.util.Date

/**
 * Holds the state for one time entry screen; at most one of hourEntry, editDorriLor,
 * singleTimeEntry and dailyDetail is normally the entry being edited, and when several are set,
 * the last one in each init step wins.
 */
class TimeEntryViewModel(
    private val employeeId: String,
    timeEntryData: TimeEntryData,
    private val dailyDetail: DailyDetail?
) : BaseViewModel() {

    // region private variables

    private val hourEntry: HourEntry? = timeEntryData.hourEntry
    private val editDorriLor: DorriLor? = timeEntryData.editDorriLor
    private val timesheetId: Int = timeEntryData.timesheetId
    private val canEdit: Boolean = timeEntryData.canEdit
    private val canUseProjects: Boolean = timeEntryData.canUseProjects
    private val geoLocationRequired: Boolean = timeEntryData.geoLocationRequired
    /**
     * Day total before this screen's changes; a null dayTotal counts as 0.0.
     */
    private var dayTotal: Double = timeEntryData.dayTotal?.toDouble() ?: 0.0
    private val singleTimeEntry: SingleTimeEntry? = timeEntryData.singleTimeEntry

    private val timeEntryConfig: TimeEntryConfig = timeEntryData.timeEntryConfig

    /**
     * The repository is built on first use, so the LiveData fields below that read from it also
     * create it on first access.
     */
    private val repository: Lazy<TimeTrackingRepository> = lazy { createRepository() }

    private var selectedDate: String? = null

    /**
     * True when any of the four entry sources was passed in; updateEntryTotal uses it to choose
     * between adding to and replacing inside the day total.
     */
    private val hasEntry: Boolean = !(hourEntry == null &&
            editDorriLor == null &&
            singleTimeEntry == null &&
            dailyDetail == null)

    /**
     * A single immutable TimeEntryState; every setter replaces it with copy(), so observers of
     * state see each change as a new value.
     */
    private val entryState: MutableStateFlow<TimeEntryState> = MutableStateFlow(
        TimeEntryState()
    )

    val state = entryState.asStateFlow()


    /**
     * Mutable start/end/note/project holder for ranged entries; its fields are changed in place
     * and later sent by saveTimeRange.
     */
    private val multiTimeEntry = mutableStateOf(MultiTimeEntry(editDorriLor))
    /**
     * Start of the clock entry, or a LocationDate with empty date and timezone for a new entry,
     * whose asDate the totals below fall back from.
     */
    private val displayStartDate =
        mutableStateOf(editDorriLor?.displayStartDate ?: LocationDate("", ""))
    /**
     * The end or clock-out moment, created as "now" in the start's timezone and then moved in
     * place by setEntryDate and setEntryTime.
     */
    private val currentDate =
        mutableStateOf(LocationDate(DateUtils.formatIso8601(Date()), displayStartDate.value.timezone))

    /**
     * Built from hasEntry, so any passed-in entry, including a clock entry in clock-in mode, needs
     * canEdit to enable the time picker.
     */
    private val isEditable: Boolean = !hasEntry || canEdit

    /**
     * The employee's current date, used when no selected date or daily detail date is given.
     */
    private val employeeDate = TimesheetClockManager.currentDateFor(employeeId)

    private val selectedProject: MutableState<ProjectAndTask?> = mutableStateOf(null)

    /**
     * Hours the entry had when it was loaded; updateEntryTotal subtracts it so that edits replace
     * the old hours in the day total.
     */
    private val totalHoursHolder = mutableDoubleStateOf(0.0)

    /**
     * Created on first access; clockIn and clockOut hand it to the repository to report a finished
     * save.
     */
    val saveLiveData: MutableLiveData<ConsumableEvent<Unit>> by lazy { createSaveLiveData() }

    /**
     * Both fetch getters return LiveData owned by the repository rather than new instances.
     */
    val clockEntriesLiveData: MutableLiveData<ConsumableEvent<List<DorriLorResponse>>> by
        lazy { fetchClockEntries() }

    val hourEntriesLiveData: MutableLiveData<ConsumableEvent<List<HourEntryResponse>>> by
        lazy { fetchHourEntries() }

    /**
     * Kept as a Lazy so saveSingleTimeEntry and submitLiveDataField share one instance.
     */
    private val submitLiveData: Lazy<MutableLiveData<ConsumableEvent<Unit>>> =
        lazy { createSubmitLiveData() }

    val clockOutLiveData: MutableLiveData<ConsumableEvent<PostClockOutWithDateResponse>> by
        lazy { createClockOutLiveData() }

    val updateLiveData: MutableLiveData<ConsumableEvent<Unit>> by lazy { fetchUpdateLiveData() }

    init {
        // The first non-null of the explicit date and the entry dates; initializeEntry fills it
        // from employeeDate if all are null.
        selectedDate = timeEntryData.selectedDate
            ?: hourEntry?.date
            ?: singleTimeEntry?.date
            ?: dailyDetail?.date

        // Order matters: initializeEntry sets totalHours before any total is recomputed, and
        // initState runs last so its flags are set after the setters have run.
        initializeEntry()
        initProjects()
        initNotes()
        initState()
    }

    // endregion private variables

    // region private functions
    private fun getRepository(): TimeTrackingRepository = repository.value

    private fun fetchClockEntries():MutableLiveData<ConsumableEvent<List<DorriLorResponse>>> =
        getRepository().clockEntriesData

    private fun fetchHourEntries(): MutableLiveData<ConsumableEvent<List<HourEntryResponse>>> =
        getRepository().hourEntriesData

    private fun clockIn() {
        val dorriLorData = DorriLorData(
            null,
            null,
            editDorriLor?.timezone,
            state.value.note,
            selectedProject.value,
            editDorriLor?.clockInLocation
        ).apply { setStartTime(multiTimeEntry.value.startHour, multiTimeEntry.value.startMin) }

        // Start time comes from the picker values in multiTimeEntry; the repository receives
        // geoLocationRequired and reports through saveLiveData.
        repository.value.clockIn(dorriLorData, geoLocationRequired, saveLiveData)
    }

    private fun forgotClockOut() {
        // Sends the end moment the user picked for a missed clock-out; the result comes back on
        // clockOutLiveData.
        getRepository().clockOutWithDate(currentDate.value, clockOutLiveData)
    }

    /**
     * Stamps the selected date onto the range entry before it is turned into the API body, so the
     * saved range uses the current selectedDate.
     */
    private fun saveTimeRange() {
        multiTimeEntry.value.date = selectedDate
        val timeEntries = MultiTimeEntriesWrapper(listOf(multiTimeEntry.value.createAPIObject()))
        getRepository().saveMultiTimeEntries(timeEntries, timesheetId)
    }

    /**
     * Sends one hour entry; hourEntry?.id is null for a new entry, and project and task ids become
     * empty strings when no project is chosen. employeeId.toInt() throws NumberFormatException if
     * the id is not numeric.
     */
    private fun saveTotalHours() {
        val postData = listOf(
            HourEntryAPI(
                selectedDate,
                employeeId.toInt(),
                state.value.entryTotalLabel,
                hourEntry?.id,
                state.value.note,
                selectedProject.value?.project?.id?.toString() ?: "",
                selectedProject.value?.task?.id?.toString() ?: ""
            )
        )

        val hours = MultiHourEntriesWrapper(postData)
        getRepository().saveMultiHourEntries(hours, timesheetId)
    }

    /**
     * Saves the hours, note and project currently in state for selectedDate and reports through
     * submitLiveData.
     */
    private fun saveSingleTimeEntry() {
        val timeEntry = SingleTimeEntry(
            employeeId,
            state.value.entryTotalLabel,
            selectedDate,
            state.value.note,
            selectedProject.value
        )
        getRepository().saveSingleTimeEntry(
            SingleTimeEntriesWrapper(listOf(timeEntry.createAPIBody())),
            timesheetId,
            submitLiveData.value
        )
    }

    private fun createSubmitLiveData(): MutableLiveData<ConsumableEvent<Unit>> =
        MutableLiveData()

    private fun createRepository(): TimeTrackingRepository = TimeTrackingRepository(employeeId)

    /**
     * Stores the entry's hours and recomputes the day total shown beside it.
     */
    private fun updateEntryTotal(entryTotal: Double) {
        entryState.value = entryState.value.copy(
            entryTotalLabel = entryTotal,
            dayTotalLabel = if (!hasEntry) {
                // New entry: day total 8.0 plus entry 2.0 shows 10.0. Existing entry loaded at 3.0
                // in a day of 8.0 and changed to 5.0: 5.0 - 3.0 + 8.0 = 10.0.
                dayTotal + entryTotal
            } else {
                // replace the entry's previous hours in the day total
                entryTotal - totalHours + dayTotal
            }
        )
    }

    private fun createClockOutLiveData(): MutableLiveData<ConsumableEvent<PostClockOutWithDateResponse>> =
        MutableLiveData()

    private fun createSaveLiveData(): MutableLiveData<ConsumableEvent<Unit>> = MutableLiveData()

    private fun fetchUpdateLiveData(): MutableLiveData<ConsumableEvent<Unit>> =
        getRepository().entryResultData

    private fun deleteEntries(deleteEntryBody: DeleteEntriesWrapper, timesheetId: Int) =
        getRepository().deleteEntry(deleteEntryBody, timesheetId)


    private fun deleteHourEntries(deleteEntryBody: DeleteHourEntriesWrapper, timesheetId: Int) =
        getRepository().deleteHourEntry(deleteEntryBody, timesheetId)

    /**
     * Builds the same payload as clockIn but only carries the picker start time when canEdit is
     * true; otherwise start is cleared.
     */
    private fun clockOut() {
        val dorriLorData = DorriLorData(
            null,
            null,
            editDorriLor?.timezone,
            state.value.note,
            selectedProject.value,
            editDorriLor?.clockInLocation
        ).apply {
            if (canEdit) {
                setStartTime(multiTimeEntry.value.startHour, multiTimeEntry.value.startMin)
            } else {
                start = null
            }
        }
        getRepository().clockInWithCallback(dorriLorData, saveLiveData)
    }

    // endregion private functions

    // region public functions

    fun submit() = when (timeEntryConfig) {
        // Ranged entries are always saved as one MultiTimeEntry.
        TimeEntryConfig.START_END_TIME -> saveTimeRange()

        TimeEntryConfig.TOTAL_HOURS -> {
            // Entries without a single entry or daily detail use the hour-entry endpoint, whether
            // new or edited.
            if (singleTimeEntry == null &&
                dailyDetail == null
            ) {
                saveTotalHours()
            } else {
                saveSingleTimeEntry()
            }
        }

        // A clock entry that is still clocked in is closed; any other state, including no
        // editDorriLor, starts a new clock-in.
        TimeEntryConfig.CLOCK_IN_OR_EDIT ->
            if (editDorriLor?.isClockedIn() == true) {
                clockOut()
            } else {
                clockIn()
            }

        TimeEntryConfig.FORGOT_CLOCK_OUT -> forgotClockOut()
    }

    /**
     * Only changes the baseline hours used by updateEntryTotal, not the displayed entry total.
     */
    fun setHours(hours: Double) {
        totalHoursHolder.doubleValue = hours
    }

    fun setSelectedProject(task: ProjectAndTask?) {
        selectedProject.value = task
    }

    /**
     * Changes only the calendar day of currentDate and then recomputes the total as fractional
     * days from displayStartDate to currentDate, or 0.0 if currentDate has no date.
     */
    fun setEntryDate(date: Calendar) {
        entryState.value = entryState.value.copy(endDate = date)
        currentDate.value.setDate(
            date.get(Calendar.YEAR),
            date.get(Calendar.MONTH),
            date.get(Calendar.DAY_OF_MONTH)
        )
        val entryTotal = currentDate.value.asDate?.let {
            DateUtils.fractionalDaysBetween(
                it,
                displayStartDate.value.asDate
            )
        } ?: 0.0

        updateEntryTotal(entryTotal)
    }

    /**
     * Same total as setEntryDate, but after moving the time of day; endTime in state mirrors
     * currentDate's time.
     */
    fun setEntryTime(hour: Int, minutes: Int) {
        currentDate.value.setTime(hour, minutes)
        entryState.value = entryState.value.copy(endTime = currentDate.value.time)


        val entryTotal: Double = currentDate.value.asDate?.let {
            DateUtils.fractionalDaysBetween(
                it,
                displayStartDate.value.asDate
            )
        } ?: 0.0
        updateEntryTotal(entryTotal)

    }

    /**
     * Updates both the shown hours and the totals; initializeEntry calls it after setHours so that
     * a loaded entry's day total is unchanged.
     */
    fun setTotalHours(time: Double) {
        entryState.value = entryState.value.copy(currentHours = time)
        updateEntryTotal(time)
    }

    fun setNote(note: String) {
        entryState.value = entryState.value.copy(note = note)
        multiTimeEntry.value.note = note
    }

    /**
     * Sets the label, the range entry's project and the selection together; a null displayName
     * shows as an empty label.
     */
    fun setProject(project: ProjectAndTask) {
        entryState.value = entryState.value.copy(projectLabel = project.displayName.orEmpty())
        multiTimeEntry.value.projectAndTaskInfo = project
        setSelectedProject(project)
    }

    /**
     * Start and end are stored as fractional hours, e.g. 9:30 gives 9 + 30/60 = 9.5.
     */
    fun setHourAndMinute(hour: Int, minutes: Int, isStart: Boolean) {
        var hourOfDay: Int = hour
        if (isStart) {
            multiTimeEntry.value.startHour = hourOfDay
            multiTimeEntry.value.startMin = minutes

            val startTime: Double = hourOfDay + minutes.toDouble() / 60
            multiTimeEntry.value.startTime = startTime
            entryState.value = entryState.value.copy(startTime = startTime)

        } else {
            // an end time of 00:00 means midnight at the end of the day
            if (hourOfDay == 0 && minutes == 0) {
                // End 00:00 is stored as 24:00 so a range like 22:00–00:00 gives 2 hours, while
                // state shows 0.0 so the picker still reads 00:00. End 00:15 stays 0.25.
                hourOfDay = 24
            }
            multiTimeEntry.value.endHour = hourOfDay
            multiTimeEntry.value.endMin = minutes

            val endTime = hourOfDay + minutes.toDouble() / 60
            multiTimeEntry.value.endTime = endTime
            entryState.value = entryState.value.copy(endTime = if (endTime == 24.0) 0.0 else endTime)

        }
        // The range total comes from MultiTimeEntry; null is treated as 0.0.
        val entryTotal = multiTimeEntry.value.getEntryTotal()
        updateEntryTotal(entryTotal ?: 0.0)
    }

    /**
     * Entries of other configs are left alone.
     */
    fun deleteEntry() {
        when (timeEntryConfig) {
            TimeEntryConfig.START_END_TIME -> editDorriLor?.id?.let {
                deleteEntries(DeleteEntriesWrapper(listOf(it.toInt())), timesheetId)
            }

            TimeEntryConfig.TOTAL_HOURS -> {
                // A single entry or daily detail is removed by saving it with zero hours, an empty
                // note and no project.
                if (singleTimeEntry != null || dailyDetail != null) {
                    setTotalHours(0.0)
                    setNote("")
                    setProject(ProjectAndTask(null, null))
                    // Must run after setProject, which had selected the empty ProjectAndTask, so
                    // that the save carries no project.
                    setSelectedProject(null)
                    saveSingleTimeEntry()
                }
                // Runs even after the zeroing save above, so an hourEntry is deleted by id
                // whenever one is present.
                hourEntry?.id?.let {
                    deleteHourEntries(DeleteHourEntriesWrapper(listOf(it.toInt())), timesheetId)
                }
            }
            else -> {}
        }
    }

    // endregion public functions

    // region computed

    val dailyDetailField: DailyDetail? get() = dailyDetail

    val editDorriLorField: DorriLor? get() = editDorriLor

    val employeeIdField: String get() = employeeId

    /**
     * True when the fractional days from start to currentDate, or 0.0 without a date, is not
     * negative and currentDate lies before now; false when currentDate has no date.
     */
    val isPastDate: Boolean
        get() {
            val entryTotal = currentDate.value.asDate?.let {
                DateUtils.fractionalDaysBetween(
                    it,
                    displayStartDate.value.asDate
                )
            }
            return (entryTotal ?: 0.0) >= 0 && currentDate.value.asDate?.before(Date()) ?: false
        }

    /**
     * Backed by totalHoursHolder, so it reads the loaded hours, not the hours typed since.
     */
    val totalHours: Double get() =  totalHoursHolder.doubleValue

    val selectedProjectField: ProjectAndTask? get() = selectedProject.value

    val selectedDateField: String? get() = selectedDate

    /**
     * Reading this creates submitLiveData if saveSingleTimeEntry has not already done so.
     */
    val submitLiveDataField: MutableLiveData<ConsumableEvent<Unit>> get() = submitLiveData.value

    val singleTimeEntryField: SingleTimeEntry? get() = singleTimeEntry

    val timeEntryConfigField: TimeEntryConfig get() = timeEntryConfig

    val hasEntryData: Boolean get() = hasEntry

    // endregion computed

    private fun initializeEntry() {
        // Each block sets the baseline first, then the shown total; with hasEntry true the day
        // total stays unchanged, e.g. 3.0 - 3.0 + 8.0 = 8.0.
        singleTimeEntry?.let {
            setHours(it.hours ?: 0.0)
            setTotalHours(it.hours ?: 0.0)
        }
        hourEntry?.let {
            setHours(it.hours ?: 0.0)
            setTotalHours(it.hours ?: 0.0)
        }
        dailyDetail?.let {
            setHours(it.hours ?: 0.0)
            setTotalHours(it.hours ?: 0.0)
        }
        // hasEntry is true whenever editDorriLor is set, so the else branch runs only for a
        // brand-new entry.
        if (hasEntry) {
            // Loads the clock entry's hours as baseline and replays its start and end through
            // setHourAndMinute, so midnight handling and totals apply.
            editDorriLor?.let {
                setHours(it.hours ?: 0.0)
                setHourAndMinute(it.displayStartDate.hours, it.displayStartDate.minutes, true)
                setHourAndMinute(it.displayEndDate.hours, it.displayEndDate.minutes, false)
            }
        } else {
            // A new entry starts at the device's current time; ranged entries also get that time
            // as end, e.g. 14:05 for both.
            val currentCal = Calendar.getInstance()
            val hours: Int = currentCal.get(Calendar.HOUR_OF_DAY)
            val minutes = currentCal.get(Calendar.MINUTE)
            setHourAndMinute(hours, minutes, true)
            if (timeEntryConfig === TimeEntryConfig.START_END_TIME) {
                setHourAndMinute(hours, minutes, false)
            }
        }


        multiTimeEntry.value.employeeId = employeeId
        // The range entry's date prefers the daily detail's date over the employee's current date,
        // independently of selectedDate.
        multiTimeEntry.value.date = dailyDetail?.date ?: employeeDate.asDate?.let {
            DateUtils.formatFullDate(it, employeeDate.timezone)
        }
        // Keeps a date chosen in the init block and only falls back to the employee's current
        // date.
        selectedDate =
            selectedDate ?: employeeDate.asDate?.let {
                DateUtils.formatFullDate(
                    it,
                    employeeDate.timezone
                )
            }

        // For a missed clock-out the end defaults to now, and the total is the fractional days
        // since the clock-in start.
        if (timeEntryConfig == TimeEntryConfig.FORGOT_CLOCK_OUT) {
            entryState.value = entryState.value.copy(
                endTime = currentDate.value.time,
                endDate = currentDate.value.asCalendar ?: Calendar.getInstance()
            )
            val entryTotal = currentDate.value.asDate?.let {
                DateUtils.fractionalDaysBetween(it, displayStartDate.value.asDate)
            } ?: 0.0
            updateEntryTotal(entryTotal)
        }

    }

    private fun initNotes() {
        // Later calls overwrite earlier ones, so hourEntry's note beats singleTimeEntry's, which
        // beats editDorriLor's. dailyDetail has no note here.
        editDorriLor?.let { setNote(it.note ?: "") }
        singleTimeEntry?.let { setNote(it.note ?: "") }
        hourEntry?.let { setNote(it.note ?: "") }
    }

    /**
     * Each later source overwrites the project set by an earlier one, so dailyDetail's project
     * wins over hourEntry's, singleTimeEntry's and editDorriLor's.
     */
    private fun initProjects() {
        editDorriLor?.projectAndTaskInfo?.let { setProject(it) }
        singleTimeEntry?.projectAndTaskInfo?.let { setProject(it) }
        hourEntry?.projectAndTaskInfo?.let { setProject(it) }
        dailyDetail?.projectAndTaskInfo?.let { setProject(it) }
    }

    private fun initState() {
        // a clock entry only counts as an edit outside of clock-in mode
        val isEditing = !(hourEntry == null &&
                (editDorriLor == null || timeEntryConfig == TimeEntryConfig.CLOCK_IN_OR_EDIT) &&
                singleTimeEntry == null &&
                dailyDetail == null)
        // Only hour and single entries count here; clock entries and daily details show the
        // project field only when canUseProjects is true.
        val hasProject = hourEntry?.projectAndTaskInfo != null ||
                singleTimeEntry?.projectAndTaskInfo != null

        // In clock-in mode time can be entered only while clocked in; every other config always
        // allows it.
        val canEnterTime =
            editDorriLor?.isClockedIn() == true || timeEntryConfig != TimeEntryConfig.CLOCK_IN_OR_EDIT

        // Differs from isEditable: in clock-in mode a clock entry is not an edit, so the other
        // components stay enabled even without canEdit while the time picker does not.
        val editable = !isEditing || canEdit
        val startCalDate = displayStartDate.value.asCalendar ?: Calendar.getInstance()
        val clockInLocation = editDorriLor?.clockInLocation
        val clockOutLocation = editDorriLor?.clockOutLocation

        // The entry's day total is shown only for configs other than clock-in and only when there
        // is neither a single entry nor a daily detail.
        val hasEntryDayTotal =
            timeEntryConfig != TimeEntryConfig.CLOCK_IN_OR_EDIT &&
                    singleTimeEntry == null &&
                    dailyDetail == null

        // Writes every flag in one copy so observers get a consistent state after the init steps
        // have run.
        entryState.value = entryState.value.copy(
            startDate = startCalDate,
            clockInLocation = clockInLocation,
            clockOutLocation = clockOutLocation,
            isProjectVisible = canUseProjects || hasProject,
            isEntryDayTotalVisible = hasEntryDayTotal,
            showDayTotal = timeEntryConfig != TimeEntryConfig.FORGOT_CLOCK_OUT,
            isComponentsEnabled = editable,
            isTimePickerEnabled = isEditable && canEnterTime,
            isEditing = isEditing,
            showEndPicker = timeEntryConfig === TimeEntryConfig.START_END_TIME,
            forgotToClockOut = timeEntryConfig === TimeEntryConfig.FORGOT_CLOCK_OUT,
            dailyDetail = dailyDetail,
            timeEntryConfig = timeEntryConfig
        )
    }
}
