package timesheet2

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

/**
 * Factory that creates a [TimesheetViewModel2] for the given employee.
 */
class DetailViewModelFactory(
    private val employeeId: String,
    private val employeeFirstName: String
) : ViewModelProvider.NewInstanceFactory() {

    /**
     * Always builds a TimesheetViewModel2 whatever modelClass is; the cast is unchecked, so
     * request only that class.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T =
        TimesheetViewModel2(employeeId, employeeFirstName) as T
}
