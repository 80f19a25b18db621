/*
 * Builds a ClockOutViewModel bound to the given employeeId whatever class is requested, and casts
 * the result unchecked.
 */
package app.timesheet.approval

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class ClockOutViewModelFactory(private val employeeId: String) : ViewModelProvider.NewInstanceFactory() {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return ClockOutViewModel(employeeId) as T
    }
}
