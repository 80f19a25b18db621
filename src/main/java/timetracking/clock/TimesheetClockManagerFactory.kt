/*
 * Supplies a ViewModelProvider factory that builds a ClockViewModel for one employee ID, whatever
 * model class is requested.
 */
package timetracking.clock

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class TimesheetClockManagerFactory(private val employeeId: String) : ViewModelProvider.NewInstanceFactory() {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return ClockViewModel(employeeId = employeeId) as T
    }
}
