/*
 * Builds the single entry view model in one of three ways. An existing entry is edited as given. A
 * daily detail with no entry is copied into a new entry. With neither, a blank entry is dated
 * today.
 */
package ellenex

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import app.util.formatCalendarIso

import com.syrero.bamboodata.domains.timeTracking.DailyDetail
import com.syrero.bamboodata.models.timeTracking.SingleTimeEntry

import java.util.Calendar

class SingleEntryViewModelFactory(
    private val employeeId: String,
    private val timesheetId: Int,
    private val timeEntry: SingleTimeEntry?,
    private val dailyDetail: DailyDetail?,
    private val canEdit: Boolean,
    private val canUseProjects: Boolean
) : ViewModelProvider.NewInstanceFactory() {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        val isEditing: Boolean
        // isEditing is true only when an existing entry was passed in.
        val entry = if (timeEntry != null) {
            isEditing = true
            timeEntry
        } else {
            isEditing = false
            if (dailyDetail != null) {
                // The new entry copies the day's hours, date, note and project, but isEditing
                // stays false.
                SingleTimeEntry(employeeId, dailyDetail.hours, dailyDetail.date, dailyDetail.note, dailyDetail.projectAndTaskInfo)
            } else {
                val instance = Calendar.getInstance()
                SingleTimeEntry(
                    employeeId, null, instance.formatCalendarIso(), null, null
                )
            }
        }
        // The result is cast to T without checking modelClass, so it is valid only when
        // SingleEntryViewModel is requested.
        return SingleEntryViewModel(employeeId, timesheetId, entry, dailyDetail, canEdit, canUseProjects, isEditing) as T
    }
}
