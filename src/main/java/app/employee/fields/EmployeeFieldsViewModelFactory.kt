/*
 * Builds an EmployeeFieldsViewModel for one employee and page type and returns it for any
 * requested class, with an unchecked cast.
 */
package app.employee.fields

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.syrero.bamboodata.models.fields.PageType

class EmployeeFieldsViewModelFactory(private val employeeId: String, private val pageType: PageType) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return EmployeeFieldsViewModel(employeeId, pageType) as T
    }
}
