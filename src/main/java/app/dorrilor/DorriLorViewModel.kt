/*
 * Backs a form for starting a new time entry or editing an existing one, exposing ObservableField
 * values to the view and keeping the DorriLorData in step with them. The init block fills the
 * fields from the entry being edited, or from the current time in the current employee's timezone.
 * updateStartTime and setProjectTask write each change to both the entry and the displayed value.
 * saveEntry copies the note back, then hands the entry and navigationEvents to
 * TimeTrackingRepository, using a different repository call for edits than for new entries.
 */
package app.dorrilor

import accessibility.ConsumableEvent
import com.syrero.android.helpers.DateFormats
import androidx.databinding.ObservableField
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.time.dialogs.LocationPermissions
import app.util.DateUtils
import com.syrero.bamboodata.BambooApplication
import com.syrero.bamboodata.R
import com.syrero.bamboodata.baseClasses.BaseViewModel
import com.syrero.bamboodata.controllers.EmployeeController
import com.syrero.android.models.LocationDate
import com.syrero.bamboodata.models.timeTracking.DorriLorData
import com.syrero.bamboodata.models.timeTracking.ProjectAndTask
import com.syrero.android.stores.EmployeeStore
import app.data.state.ConsumableEvent as RequestResult
import timetracking.clock.TimeTrackingRepository
import timetracking.clock.TimesheetClockManager
import java.util.Calendar

class DorriLorViewModel(
    employeeId: String,
    dorriLorData: DorriLorData,
    canEdit: Boolean,
    isEditing: Boolean,
    canUseProjects: Boolean,
    geolocationRequired: Boolean
) : BaseViewModel() {

    val employeeId: String
    val dorriLor: DorriLorData
    private val canEdit: Boolean
    /**
     * isEditing chooses between the edit path and the new-entry path, both in the init block and
     * in saveEntry.
     */
    private var isEditing: Boolean
    val startTime: ObservableField<String?>
    val noteText: ObservableField<String?>
    val editable: ObservableField<Boolean?>
    val startColor: ObservableField<Int?>
    val projectVisibility: ObservableField<Int?>
    val editAllowed: ObservableField<Boolean?>
    val navigationEvents: MutableLiveData<RequestResult<Unit>> by lazy { newNavigationLiveData() }
    /**
     * Lazy because createRepository reads employeeId, which is only assigned in the init block;
     * the repository is first built when a save runs.
     */
    private val repository by lazy { createRepository(this) }
    val projectName: ObservableField<String?>
    /**
     * Declared above the init block so it is already set when init calls resolveProjectName;
     * property initializers and init blocks run in source order, so moving it below would leave it
     * null there.
     */
    private val defaultProjectName: String = "None"
    val saveResult: LiveData<ConsumableEvent<Boolean>> = LocationPermissions.getLocationState()
    private val geolocationRequired: Boolean

    fun saveEntry() {
        // A cleared note field is saved as an empty string rather than null.
        dorriLor.note = noteText.get() ?: ""
        // In edit mode, the start time is rebuilt from getStartHour and getStartMinute when editing is
        // allowed, and cleared to null otherwise.
        if (isEditing) {
            if (canEdit) {
                dorriLor.setStartTime(dorriLor.getStartHour(), dorriLor.getStartMinute())
            } else {
                dorriLor.start = null
            }
            // The edit path does not pass geolocationRequired; only saveNewEntry sends that flag.
            repository.clockInWithCallback(dorriLor, navigationEvents)
        } else {
            saveNewEntry()
        }
    }

    fun setProjectTask(projectTask: ProjectAndTask?) {
        // With a null project the toolbar shows "None" and the entry's project info is set to
        // null.
        val toolbarValue = projectTask?.displayName ?: defaultProjectName
        projectName.set(toolbarValue)
        dorriLor.projectAndTaskInfo = projectTask
    }

    private fun saveNewEntry() {
        repository.clockIn(
            dorriLor,
            geolocationRequired, navigationEvents
        )
    }

    private fun resolveProjectName(): String {
        return dorriLor.projectAndTaskInfo?.displayName ?: defaultProjectName
    }

    companion object {
        private fun newNavigationLiveData(): MutableLiveData<RequestResult<Unit>> {
            return MutableLiveData<RequestResult<Unit>>()
        }

        private fun createRepository(viewModel: DorriLorViewModel): TimeTrackingRepository {
            return TimeTrackingRepository(viewModel.employeeId)
        }
    }

    /**
     * Both the entry and the displayed text take the same values, so what is shown matches what is
     * saved; for example (9, 5) goes to setStartTime and to formatTime unchanged.
     */
    fun updateStartTime(hour: Int, minutes: Int) {
        dorriLor.setStartTime(hour, minutes)
        startTime.set(DateFormats.formatTime(hour, minutes))
    }

    init {
        this.employeeId = employeeId
        this.dorriLor = dorriLorData

        this.canEdit = canEdit
        this.isEditing = isEditing
        this.geolocationRequired = geolocationRequired
        startTime = ObservableField<String?>("")
        noteText = ObservableField<String?>("")
        editable = ObservableField<Boolean?>(false)
        startColor =
            ObservableField<Int?>(BambooApplication.getContext().getColor(R.color.green))
        // The project row is shown when projects are enabled or when the entry already carries a
        // project, so an existing project stays visible even when canUseProjects is false.
        projectVisibility =
            ObservableField<Int?>(toVisibility(canUseProjects || dorriLor.projectAndTaskInfo != null))
        // Editing is allowed when canEdit is set or when the entry's employeeId matches the
        // signed-in employee.
        editAllowed = ObservableField<Boolean?>(canEdit || (employeeId == EmployeeController.getCurrentEmployeeId()))
        // Must come after dorriLor is assigned, because resolveProjectName reads it.
        projectName = ObservableField<String?>(resolveProjectName())

        if (isEditing) {
            startTime.set(
                DateFormats.formatTime(
                    dorriLor.getStartHour() ?: 0,
                    dorriLor.getStartMinute() ?: 0
                )
            )
            noteText.set(dorriLor.note)
            editable.set(canEdit)
        } else {
            // New entries default to the current moment, read in the timezone that
            // TimesheetClockManager gives for the current employee.
            val currentTime = Calendar.getInstance().time
            val date: LocationDate =
                TimesheetClockManager.currentDateFor(EmployeeStore.currentEmployeeId)

            val hour = DateUtils.getHour(currentTime, date.timezone)
            val minute = DateUtils.getMinute(currentTime, date.timezone)
            // If either part cannot be resolved, startTime keeps its initial empty string.
            if (hour != null && minute != null) {
                val formattedTime = DateFormats.formatTime(hour, minute)
                startTime.set(formattedTime)
            }

            // A new entry starts read-only, with its start time drawn in almostBlack instead of
            // the green set above.
            editable.set(false)
            startColor.set(BambooApplication.getContext().getColor(R.color.almostBlack))
        }
    }
}
