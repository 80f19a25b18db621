/*
 * Holds the editable state of one time entry: its hours, note and project, exposed as observable
 * fields for data binding. The constructor fills the fields from the entry and then decides
 * whether the save button and the project row are shown. updateHours and setProject change the
 * state. save writes the state back into the shared SingleTimeEntry and sends it through a lazily
 * created repository. The result arrives on the save event LiveData.
 */
package ellenex

import androidx.databinding.ObservableField
import androidx.lifecycle.MutableLiveData

import app.data.state.ConsumableEvent
import app.util.formatHoursAndMinutes

import com.syrero.bamboo.R
import com.syrero.bamboodata.BambooApplication
import com.syrero.android.services.SingleTimeEntriesWrapper
import com.syrero.bamboodata.baseClasses.BaseViewModel
import com.syrero.bamboodata.domains.timeTracking.DailyDetail
import com.syrero.bamboodata.models.timeTracking.ProjectAndTask
import com.syrero.bamboodata.models.timeTracking.SingleTimeEntry

import timetracking.clock.TimeTrackingRepository

class SingleEntryViewModel (
    val employeeId: String,
    private val timesheetId: Int,
    val timeEntry: SingleTimeEntry,
    val dailyDetail: DailyDetail?,
    val canEdit: Boolean,
    private val canUseProjects: Boolean,
    val isEditing: Boolean
) : BaseViewModel() {

    /**
     * Both are Lazy holders, so each object is built on its first value access.
     */
    private val saveEvent = lazy { MutableLiveData<ConsumableEvent<Unit>>() }
    private val repository = lazy { this.createRepository() }

    private fun updateState() {
        val entry = timeEntry
        saveVisibility.set(toVisibility(true))
        canEditLive.set(canEdit)
        // Example: with canEdit true, dailyDetail present and hours 1.5, save is shown. With hours
        // 0.0, save is hidden.
        val shouldSave = canEdit && dailyDetail != null && hours > 0.0
        // The second set decides the final visibility, replacing the value set just above.
        saveVisibility.set(toVisibility(shouldSave))
        // The project row is shown when projects are allowed, or when the entry already carries a
        // project to display.
        detailVisibility.set(toVisibility(canUseProjects || entry.projectAndTaskInfo != null))
    }

    val hoursText = ObservableField("")
    var hours = 0.0
    val canEditLive = ObservableField(canEdit)
    val colorLive = ObservableField(BambooApplication.instance.getColor(if (canEdit) R.color.entry_text_enabled else R.color.entry_text_disabled))
    val noteLive = ObservableField("")
    val detailVisibility = ObservableField(toVisibility(false))
    val projectLive = ObservableField("")
    val saveVisibility = ObservableField(toVisibility(false))
    val historyEventCount = dailyDetail?.historyEventCount ?: 0
    val hasHistory = historyEventCount > 0

    /**
     * The init block must stay below the property declarations, because updateState writes to
     * those fields and they would still be null if it ran first.
     */
    init {
        initFields()
        updateState()
    }

    private fun deltaLabel(oldHours: Double, newHours: Double) =
        when {
            // newHours is tested first, so going from 0 to 0 still counts as a delete. Going from
            // 0 to 2 is an add, and going from 2 to 3 is an edit.
            newHours == 0.0 -> "SDE Entry Delete"
            oldHours == 0.0 -> "SDE Entry Add"
            else -> "SDE Entry Edit"
        }

    private fun initFields() {
        // Missing hours are treated as 0, which keeps save hidden until updateHours sets a
        // positive value.
        hours = timeEntry.hours ?: 0.0
        hoursText.set(timeEntry.hours?.let { it.formatHoursAndMinutes() } ?: "0h 0m")
        noteLive.set(timeEntry.note)
        projectLive.set(timeEntry.projectAndTaskInfo?.displayName ?: "")
    }

    fun setProject(projectTask: ProjectAndTask?) {
        projectLive.set(projectTask?.displayName)
        // This changes the shared entry object directly, so the project is kept even if save is
        // never called.
        timeEntry.projectAndTaskInfo = projectTask
    }

    fun save() {
        timeEntry.note = noteLive.get() ?: ""
        // The old hours are read before they are overwritten, so that deltaLabel can compare the
        // old value with the new one.
        val previousHours = timeEntry.hours ?: 0.0
        timeEntry.hours = hours
        val trackingAction = deltaLabel(previousHours, hours)
        submitEntry(SingleTimeEntriesWrapper(listOf(timeEntry.createAPIBody())), trackingAction)
    }


    fun updateHours(newHours: Double) {
        // The value and its text change here, then save visibility is recomputed.
        this.hours = newHours
        this.hoursText.set(newHours.formatHoursAndMinutes())
        updateState()
    }

    private fun submitEntry(singleTimeEntryBody: SingleTimeEntriesWrapper, trackingAction: String) {
        showProgress()
        // The repository receives the save event LiveData and delivers its result there.
        repository.value.saveSingleTimeEntryWithAction(singleTimeEntryBody, trackingAction, timesheetId, getSaveEventLive())
    }

    private fun createRepository() = TimeTrackingRepository(employeeId)

    fun getSaveEventLive(): MutableLiveData<ConsumableEvent<Unit>> {
        return saveEvent.value
    }
}
