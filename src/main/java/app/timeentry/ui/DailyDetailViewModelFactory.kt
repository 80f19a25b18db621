/*
 * Builds DailyDetailViewModel from the screen's arguments and fills in nullable ones: a missing
 * date becomes an empty string and a missing type becomes TimesheetType.Multi.
 */
package app.timeentry.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.syrero.bamboodata.models.timeTracking.TimesheetType

class DailyDetailViewModelFactory(
    private val employeeId: String,
    private val timesheetId: Int,
    private val date: String?,
    private val canEdit: Boolean,
    private val type: TimesheetType?,
    private val isClockedIn: Boolean,
    private val canUseProjects: Boolean,
) : ViewModelProvider.NewInstanceFactory() {

    /**
     * The requested modelClass is never checked, so the cast holds only when this factory is asked
     * for a DailyDetailViewModel.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T =
        DailyDetailViewModel(
            employeeId,
            timesheetId,
            date ?: "",
            canEdit,
            type ?: TimesheetType.Multi,
            isClockedIn,
            canUseProjects,
        ) as T
}
