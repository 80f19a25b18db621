/*
 * Builds EmployeeDocumentsViewModel for a fixed employeeId; create ignores modelClass, so callers
 * must ask for that class.
 */
package app.employee.files

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class EmployeeDocumentsViewModelFactory(private val employeeId: Int) : ViewModelProvider.NewInstanceFactory() {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return EmployeeDocumentsViewModel(employeeId) as T
    }
}
