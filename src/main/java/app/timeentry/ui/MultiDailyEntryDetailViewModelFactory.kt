/*
 * Creates MdeDetailViewModel from the screen's arguments and fills in defaults on the way: a null
 * date becomes an empty string and a null type becomes TimesheetType.Multi.
 */
package app.timeentry.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.syrero.bamboodata.models.timeTracking.TimesheetType

class MultiDailyEntryDetailViewModelFactory(
    private val employeeId: String,
    private val timesheetId: Int,
    private var date: String?,
    private var canEdit: Boolean,
    private var type: TimesheetType?,
    private var isClockedIn: Boolean,
    private var canUseProjects: Boolean,
) : ViewModelProvider.NewInstanceFactory() {

    /**
     * The cast is unchecked: whatever model class is requested, an MdeDetailViewModel is returned,
     * so callers must ask for that type.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return MdeDetailViewModel(
            employeeId = employeeId,
            timesheetId = timesheetId,
            date = date.orEmpty(),
            canEdit = canEdit,
            type = type ?: TimesheetType.Multi,
            isClockedIn = isClockedIn,
            canUseProjects = canUseProjects,
        ) as T
    }
}
