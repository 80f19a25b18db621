/*
 * Builds a TimesheetViewModel from the stored employee id and first name, whatever modelClass is
 * requested.
 */
package timesheet2

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class TimesheetViewModelFactory(
    private val employeeId: String,
    private val employeeFirstName: String
) : ViewModelProvider.NewInstanceFactory() {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return TimesheetViewModel(employeeId, employeeFirstName) as T
    }
}
