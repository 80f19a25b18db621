/*
 * Builds an AssessmentsViewModel for the given employee id, whatever model class is requested.
 */
package app.nav.flow

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class AssessmentsViewModelFactory(private val employeeId : String) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return AssessmentsViewModel(employeeId) as T
    }
}
