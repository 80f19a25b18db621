/*
 * Builds TimesheetSummaryLiveViewModel for a fixed employee id, whatever class is requested.
 */
package app.timesheet.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

@Suppress("UNCHECKED_CAST")

internal class TimesheetSummaryLiveViewModelFactory(private val employeeId: String) :
    ViewModelProvider.NewInstanceFactory() {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // The requested class is ignored, so asking for another type fails only where the result
        // is used.
        return TimesheetSummaryLiveViewModel(employeeId) as T
    }
}
