/*
 * Holds the editable state of one time entry for the add/edit time screen and hands it to a
 * TimeTrackingRepository. Construction loads any edited entry into timeEntry and the observable
 * fields, applies the entry date, and greys out and disables every input when canEdit is false.
 * setTime keeps timeEntry and the displayed times in step. updateTotals recomputes the day and
 * entry totals shown. submitTimeEntry copies the employee and note into timeEntry before wrapping
 * it for saving. Results come back through the repository LiveData returned by
 * getClockEntriesResult and getSaveEvent.
 */
package app.addtime

import accessibility.AnalyticsTracker
import com.syrero.android.helpers.DateFormats
import android.view.View.GONE
import android.view.View.VISIBLE
import androidx.databinding.ObservableField
import androidx.lifecycle.MutableLiveData
import lazyutil.LazyFactory
import app.data.state.ConsumableEvent
import app.util.formatHoursAndMinutes
import com.syrero.bamboodata.BambooApplication
import com.syrero.bamboodata.R
import com.syrero.android.services.DeleteEntriesWrapper
import com.syrero.android.services.MultiTimeEntriesWrapper
import com.syrero.bamboodata.baseClasses.BaseViewModel
import com.syrero.bamboodata.domains.timeTracking.DorriLor
import com.syrero.bamboodata.models.timeTracking.DorriLorResponse
import com.syrero.android.models.timeTracking.MultiTimeEntry
import com.syrero.bamboodata.models.timeTracking.ProjectAndTask
import java.util.Calendar
import timetracking.clock.TimeTrackingRepository

/**
 * A null editDorriLor means a new entry is being added. dayTotal is the day's hours as they
 * stand, so when editing it already includes the edited entry's hours.
 */
class AddTimeViewModel(
    val employeeId: String,
    dayTotal: Double,
    val editDorriLor: DorriLor?,
    entryDate: String?,
    val timesheetId: Int,
    val canEdit: Boolean,
    private val canUseProjects: Boolean
) : BaseViewModel() {

    /**
     * Built on first access from this view model's employeeId, so merely constructing the view
     * model does not create a repository.
     */
    private val repository by LazyFactory.create {
        createRepository(this)
    }

    val startTime = ObservableField("")
    val startTimeTextColor = ObservableField(BambooApplication.context.getColor(R.color.darkestGray))
    val startTimeHighlightColor = ObservableField(BambooApplication.context.getColor(R.color.brightBlue))
    val endTime = ObservableField("")
    val endTimeTextColor = ObservableField(BambooApplication.context.getColor(R.color.darkestGray))
    val endTimeHighlightColor = ObservableField(BambooApplication.context.getColor(R.color.brightBlue))
    val note = ObservableField("")
    val noteEnabled = ObservableField(true)
    val projectTextColor = ObservableField(BambooApplication.context.getColor(R.color.darkestGray))
    val startTimeEnabled = ObservableField(true)
    val endTimeEnabled = ObservableField(true)
    val projectsVisibility = ObservableField(GONE)
    val projectEnabled = ObservableField(true)
    val projectName = ObservableField("")
    private var dayTotal = dayTotal
    /**
     * The entry's own hours as first loaded. It stays 0.0 when adding, and updateTotals subtracts
     * it when editing so the old hours are not counted twice.
     */
    private var originalTotal = 0.0
    val timeEntryVisibility = ObservableField(GONE)
    val totalHoursText = ObservableField("-")
    val entryTotalText = ObservableField("-")
    val timeEntry = MultiTimeEntry(editDorriLor)

    /**
     * Runs after every property initializer above it, so loadEntry can already use timeEntry,
     * originalTotal and the observable fields.
     */
    init {
        loadEntry()

        // if there's an entry date - that's the date for this entry
        if (entryDate != null) {
            // Applied after loadEntry, so a supplied date overrides whatever date timeEntry took
            // from editDorriLor.
            timeEntry.date = entryDate
        }

        if (!canEdit) {
            startTimeEnabled.set(false)
            startTimeTextColor.set(BambooApplication.context.getColor(R.color.gray))
            endTimeEnabled.set(false)
            endTimeTextColor.set(BambooApplication.context.getColor(R.color.gray))
            noteEnabled.set(false)
            projectEnabled.set(false)
            projectTextColor.set(BambooApplication.context.getColor(R.color.gray))
        }

        // The section is shown only when an existing entry is being edited and editing is allowed.
        timeEntryVisibility.set(if (isEditing && canEdit) VISIBLE else GONE)
        projectsVisibility.set(if (canUseProjects) VISIBLE else GONE)
    }

    private fun loadEntry() {
        editDorriLor?.let { entry ->
            // set times
            setTime(entry.displayStartDate.hours, entry.displayStartDate.minutes, true)
            setTime(entry.displayEndDate.hours, entry.displayEndDate.minutes, false)

            // set the total - keep track of original total so we can subtract/update properly
            originalTotal = timeEntry.getEntryTotal() ?: 0.0
            updateTotals(timeEntry.getEntryTotal() ?: 0.0)
            note.set(entry.note)
            projectName.set(entry.projectAndTaskInfo?.displayName)
        }
    }

    private fun saveEntries(multiTimeEntryBody: MultiTimeEntriesWrapper, timesheetId: Int) {
        repository.saveMultiTimeEntries(multiTimeEntryBody, timesheetId)
    }

    fun updateTotals(entryTotal: Double) {
        // Example: dayTotal 8.0 and a new 1.5 hour entry gives 9.5. When editing a 2.0 hour entry
        // changed to 3.0, the result is 3.0 - 2.0 + 8.0 = 9.0.
        val newDayTotal = if (!isEditing) {
            // add the new hours
            dayTotal + entryTotal
        } else {
            // editing - remove old hours and add new hours
            entryTotal - originalTotal + dayTotal
        }

        totalHoursText.set(newDayTotal.formatHoursAndMinutes())
        // A zero or negative entry total shows "-" instead of a formatted duration.
        entryTotalText.set(if (entryTotal > 0) entryTotal.formatHoursAndMinutes() else "-")
    }

    fun setProjectTask(projectTask: ProjectAndTask?) {
        projectName.set(projectTask?.displayName)
        timeEntry.projectAndTaskInfo = projectTask
    }

    /**
     * Returns the stored start or end as hour and minute, turning the end hour 24 back into 0, so
     * a 24:00 end gives (0, 0). If either the hour or the minute is still unset, both are replaced
     * by the current clock time.
     */
    fun getTime(isStart: Boolean): Pair<Int, Int?> {
        var hour: Int? = timeEntry.startHour
        if (!isStart && (timeEntry.endHour == 24)) {
            hour = 0
        } else if (!isStart) {
            hour = timeEntry.endHour
        }
        var min: Int? = timeEntry.startMin
        if (!isStart) {
            min = timeEntry.endMin
        }
        if (hour == null || min == null) {
            val cal = Calendar.getInstance()
            hour = cal[Calendar.HOUR_OF_DAY]
            min = cal[Calendar.MINUTE]
        }
        return Pair(hour, min)
    }

    val isEditing: Boolean
        get() = editDorriLor != null

    /**
     * Calling either getter triggers the repository's lazy creation if it has not happened yet.
     */
    fun getClockEntriesResult(): MutableLiveData<ConsumableEvent<List<DorriLorResponse>>>? {
        return repository.clockEntriesData
    }

    fun getSaveEvent(): MutableLiveData<ConsumableEvent<Unit>>? {
        return repository.entryResultData
    }

    fun deleteEntry(deleteEntryBody: DeleteEntriesWrapper, timesheetId: Int) {
        repository.deleteEntry(deleteEntryBody, timesheetId)
    }

    fun submitTimeEntry() {
        timeEntry.employeeId = employeeId
        // A null note is sent as an empty string.
        timeEntry.note = note.get() ?: ""
        val multiTimeEntryBody = MultiTimeEntriesWrapper(listOf(timeEntry.createAPIObject()))

        saveEntries(multiTimeEntryBody, timesheetId)

        // The analytics event is sent right after the save is requested, with action "edit" or
        // "add" depending on isEditing.
        val values = AnalyticsTracker.isMeParams(employeeId)
        values["action"] = if (isEditing) "edit" else "add"
        AnalyticsTracker.trackEvent("Edit Time Entry", values)

    }

    /**
     * Does not call updateTotals, so callers must refresh the totals themselves after changing a
     * time.
     */
    fun setTime(hour: Int, minutes: Int, isStart: Boolean) {
        if (isStart) {
            timeEntry.startHour = hour
            timeEntry.startMin = minutes
            // The stored time is in fractional hours, for example 9:30 becomes 9 + 30 / 60.0 =
            // 9.5.
            timeEntry.startTime = hour + minutes / 60.0
            startTime.set(DateFormats.formatTime(hour, minutes))
        } else {
            // midnight as an end time counts as hour 24 of the day
            val endHour = if (hour == 0 && minutes == 0) 24 else hour
            timeEntry.endHour = endHour
            timeEntry.endMin = minutes
            // Uses the adjusted hour, so a 00:00 end is stored as 24.0 while the displayed text
            // below is still formatted from hour 0.
            timeEntry.endTime = endHour + minutes / 60.0

            endTime.set(DateFormats.formatTime(hour, minutes))
        }
    }

    companion object{
        private fun createRepository(viewModel: AddTimeViewModel): TimeTrackingRepository {
            return TimeTrackingRepository(viewModel.employeeId)
        }
    }
}
