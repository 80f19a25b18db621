/*
 * Creates a timesheet approval view model for the stored employee id, cast unchecked to the
 * requested type.
 */
package app.timesheets

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class TimesheetApprovalViewModelFactory(private val employeeId: String) : ViewModelProvider.NewInstanceFactory() {
  override fun <T: ViewModel> create(modelClass: Class<T>): T {
    @Suppress("UNCHECKED_CAST")
    return TimesheetApprovalViewModel(employeeId) as T
  }
}
