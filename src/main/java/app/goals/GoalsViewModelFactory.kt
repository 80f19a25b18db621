/*
 * Ignores modelClass and always returns a GoalsViewModel for the given employee id, cast unchecked
 * to the requested type.
 */
package app.goals

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class GoalsViewModelFactory(private val employeeId: String) :
    ViewModelProvider.NewInstanceFactory() {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        @Suppress("UNCHECKED_CAST")
        return GoalsViewModel(employeeId) as T
    }
}
