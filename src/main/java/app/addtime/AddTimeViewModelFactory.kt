/*
 * Supplies AddTimeViewModel to ViewModelProvider and fills in missing navigation values: a null
 * employeeId becomes the current employee's id and a null dayTotal becomes 0.0. create returns an
 * AddTimeViewModel whatever modelClass is requested, casting it to T.
 */
package app.addtime

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.syrero.bamboodata.domains.timeTracking.DorriLor
import com.syrero.android.stores.EmployeeStore

class AddTimeViewModelFactory(
    private val employeeId: String?,
    private val dayTotal: Double?,
    private val editDorriLor: DorriLor?,
    private val entryDate: String?,
    private val timesheetId: Int,
    private val canEdit: Boolean,
    private val canUseProjects: Boolean
) : ViewModelProvider.NewInstanceFactory() {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return AddTimeViewModel(
            // If no employeeId is provided, we assume the entry is for the current user.
            employeeId ?: EmployeeStore.getCurrentEmployeeId(),
            dayTotal ?: 0.0,
            editDorriLor,
            entryDate,
            timesheetId,
            canEdit,
            canUseProjects
        ) as T
    }
}
