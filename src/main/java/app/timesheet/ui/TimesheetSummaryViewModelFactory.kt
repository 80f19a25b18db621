/*
 * Builds TimesheetSummaryViewModel for a fixed employee id, whatever class is requested.
 */
package app.timesheet.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

internal class TimesheetSummaryViewModelFactory(private val employeeId: String) :
    ViewModelProvider.NewInstanceFactory() {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        @Suppress("UNCHECKED_CAST")
        return TimesheetSummaryViewModel(employeeId) as T
    }
}
