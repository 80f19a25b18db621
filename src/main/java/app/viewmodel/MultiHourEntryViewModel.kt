/*
 * Backs the screen for adding or editing a single hour entry. It seeds observable fields from the
 * optional existing entry and keeps the day total and remaining time in step as hours change.
 * Saves and deletes go through a TimeTrackingRepository, and their results come back on the
 * LiveData returned by getHourEntriesResult and getSaveEvent. The state that recalculateTotals
 * reads is hours and originalHours, which populateFields sets first.
 */
package app.viewmodel

import androidx.databinding.ObservableField
import androidx.lifecycle.MutableLiveData
import com.syrero.bamboodata.BambooApplication
import com.syrero.android.services.DeleteHourEntriesWrapper
import com.syrero.android.services.MultiHourEntriesWrapper
import com.syrero.bamboodata.baseClasses.BaseViewModel
import com.syrero.bamboodata.models.timeTracking.HourEntry
import com.syrero.bamboodata.models.timeTracking.HourEntryAPI
import com.syrero.android.models.timeTracking.HourEntryResponse
import com.syrero.bamboodata.models.timeTracking.ProjectAndTask
import app.util.formatHoursAndMinutes
import app.data.state.ConsumableEvent
import timetracking.clock.TimeTrackingRepository

class MultiHourEntryViewModel(
    val employeeId: String, 
    private val timesheetId: Int, 
    private val selectedDate: String, 
    private val hoursWorkedToday: Double, 
    val canEdit: Boolean, 
    private val canUseProjects: Boolean, 
    val hourEntry: HourEntry?, 
    val editing: Boolean) : BaseViewModel() {

    /**
     * hours is the value being edited. originalHours keeps the entry's starting hours so an edit
     * can be netted out of the day total.
     */
    private var hours = 0.0
    private var originalHours = 0.0
    private var selectedProjectTask: ProjectAndTask? = null
    val hoursLive: ObservableField<String> = ObservableField("")
    val canEditLive: ObservableField<Boolean> = ObservableField(canEdit)
    /**
     * One of two color resources is picked by canEdit.
     */
    val colorLive: ObservableField<Int> = ObservableField(BambooApplication.getInstance().getColor(if (canEdit) 2131099803 else 2131099806))
    val noteLive: ObservableField<String> = ObservableField("")
    val projectVisibility: ObservableField<Int> = ObservableField(toVisibility(false))
    val projectNameLive: ObservableField<String> = ObservableField("")
    val hoursVisibility: ObservableField<Int> = ObservableField(toVisibility(false))
    val saveEnabled: ObservableField<Boolean> = ObservableField(true)
    val totalText: ObservableField<String> = ObservableField("-")
    val remainingText: ObservableField<String> = ObservableField("-")

    /**
     * Built on first use by a save, a delete or either result getter, not during init.
     */
    private val repository by lazy { TimeTrackingRepository(employeeId) }

    private fun populateFields() {
        // A new entry, where hourEntry is null, starts at 0 hours and shows "0h 0m".
        hours = hourEntry?.hours ?: 0.0
        originalHours = hourEntry?.hours ?: 0.0
        hoursLive.set(hourEntry?.hours?.let { 
            it.formatHoursAndMinutes() 
        } ?: "0h 0m")
        noteLive.set(hourEntry?.note)
        projectNameLive.set(hourEntry?.projectAndTaskInfo?.displayName ?: "")
        selectedProjectTask = hourEntry?.projectAndTaskInfo
    }

    private fun saveEntries(multiHourEntryBody: MultiHourEntriesWrapper) {
        // showProgress is called before the request. Nothing here hides it again.
        showProgress()
        repository.saveMultiHourEntries(multiHourEntryBody, timesheetId)
    }

    fun getHourEntriesResult(): MutableLiveData<ConsumableEvent<List<HourEntryResponse>>> {
        return repository.hourEntriesData
    }

    /**
     * Example of an edit: 6h already worked, entry originally 2h and now 3h, gives a total of 3 −
     * 2 + 6 = 7h and 17h remaining. For a new entry, 6 + 3 gives 9h.
     */
    fun recalculateTotals() {
        // When editing, the entry's original hours are already part of the day's total
        val newTotal = if (editing) {
            hours - originalHours + hoursWorkedToday
        } else {
            hoursWorkedToday + hours
        }
        totalText.set(newTotal.formatHoursAndMinutes())
        // Shows the time left in the day after the new total. A negative value shows "-".
        val remaining = 24.0 - newTotal
        // A total of 25h gives a remaining value of −1, which shows "-".
        remainingText.set(if (remaining >= 0) remaining.formatHoursAndMinutes() else "-")
    }

    fun deleteEntry() {
        val deleteEntryRequest = DeleteHourEntriesWrapper(
            listOf(hourEntry?.id ?: 0)
        )
        repository.deleteHourEntry(deleteEntryRequest, timesheetId)
    }

    /**
     * Runs after the property initializers above, which it writes to. populateFields must come
     * before recalculateTotals so that hours and originalHours are set.
     */
    init {
        updateVisibility()
        populateFields()
        recalculateTotals()
    }

    private fun updateVisibility() {
        hoursVisibility.set(toVisibility(true))
        canEditLive.set(canEdit)
        // This second set overrides the one above, so the hours input is shown only when canEdit
        // and editing are both true.
        hoursVisibility.set(toVisibility(canEdit && editing))
        // The project row also shows for an entry that already has a project, even when projects
        // are otherwise off.
        projectVisibility.set(toVisibility(canUseProjects || hourEntry?.projectAndTaskInfo != null))
    }

    fun getSaveEvent(): MutableLiveData<ConsumableEvent<Unit>> {
        return repository.entryResultData
    }

    fun selectProjectTask(projectTask: ProjectAndTask?) {
        // Passing null clears both the shown name and the selection.
        projectNameLive.set(projectTask?.displayName)
        selectedProjectTask = projectTask
    }

    fun onHoursChanged(hours: Double) {
        // The parameter shadows the property, so the this prefix is needed to store it.
        this.hours = hours
        hoursLive.set(hours.formatHoursAndMinutes())
        recalculateTotals()
    }

    fun saveHourEntry() {
        // toInt throws NumberFormatException for a non-numeric employeeId. A new entry sends a
        // null id, and a missing project or task is sent as an empty string.
        val hourEntryAPI = HourEntryAPI(
            selectedDate,
            employeeId.toInt(),
            hours,
            hourEntry?.id,
            noteLive.get() ?: "",
            selectedProjectTask?.project?.id?.toString() ?: "",
            selectedProjectTask?.task?.id?.toString() ?: ""
        )
        saveEntries(MultiHourEntriesWrapper(listOf(hourEntryAPI)))
    }
}
