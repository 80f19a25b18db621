/*
 * Builds a TimeOffCalculatorViewModel for the given employee, whatever model class is asked for.
 */
package app.timeoff.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class TimeOffCalculatorViewModelFactory(private val employeeId: String) : ViewModelProvider.NewInstanceFactory() {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return TimeOffCalculatorViewModel(employeeId) as T
    }
}
