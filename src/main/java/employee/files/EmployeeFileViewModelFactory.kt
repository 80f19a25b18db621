/*
 * Creates an EmployeeFileViewModel for the employee id. Because of the unchecked cast, a request
 * for another class fails only where the result is used.
 */
package employee.files

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class EmployeeFileViewModelFactory(private val employeeId: Int) : ViewModelProvider.NewInstanceFactory() {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>) = EmployeeFileViewModel(employeeId) as T
}
