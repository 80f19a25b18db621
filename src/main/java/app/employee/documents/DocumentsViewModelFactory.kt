/*
 * Builds DocumentsViewModel instances for ViewModelProvider, passing along the employee id the
 * constructor needs.
 */
package app.employee.documents

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class DocumentsViewModelFactory(private val employeeId: Int) : ViewModelProvider.NewInstanceFactory() {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T = DocumentsViewModel(employeeId) as T
}
