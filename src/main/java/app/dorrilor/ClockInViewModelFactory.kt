/*
 * Builds a ClockInViewModel for the given employee id and returns it, through an unchecked cast,
 * whatever class is requested.
 */
package app.dorrilor

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class ClockInViewModelFactory(private val employeeId: String) : ViewModelProvider.NewInstanceFactory() {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return ClockInViewModel(employeeId) as T
    }
}
