/*
 * Builds TimeEntryViewModel for ViewModelProvider from the constructor's captured arguments.
 */
package app.timeentry

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.syrero.bamboodata.domains.timeTracking.DailyDetail
import com.syrero.bamboodata.models.timeTracking.TimeEntryData
import com.syrero.android.stores.EmployeeStore

class TimeEntryViewModelFactory(
    private val employeeId: String?,
    private val timeEntryData: TimeEntryData,
    private val dailyDetail: DailyDetail?,
) : ViewModelProvider.NewInstanceFactory() {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // A null employeeId falls back to EmployeeStore.currentEmployeeId. modelClass is never
        // checked, so the unchecked cast always returns a TimeEntryViewModel.
        return TimeEntryViewModel(employeeId ?: EmployeeStore.currentEmployeeId, timeEntryData, dailyDetail) as T
    }
}
