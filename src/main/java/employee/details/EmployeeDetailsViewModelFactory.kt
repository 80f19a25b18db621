package employee.details

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.syrero.android.models.Employee

/**
 * Builds an EmployeeDetailsViewModel from the id, the My Info flag and an optional preloaded
 * employee, whatever class is requested, casting it unchecked.
 */
class EmployeeDetailsViewModelFactory(private val employeeId: String, private val isMyInfoTab: Boolean, private val employee: Employee?) : ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        @Suppress("UNCHECKED_CAST")
        return EmployeeDetailsViewModel(employeeId, isMyInfoTab, employee) as T
    }
}
