/*
 * Builds an EmployeeDocumentsViewModel for the stored employee id, cast to whatever ViewModel
 * class is requested.
 */
package app.dalsaren

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class EmployeeDocumentsViewModelFactory(private val employeeId: Int) : ViewModelProvider.NewInstanceFactory() {
    override fun <T : ViewModel> create(modelClass: Class<T>): T = EmployeeDocumentsViewModel(employeeId) as T
}
