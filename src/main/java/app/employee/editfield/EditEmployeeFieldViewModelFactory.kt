/*
 * Ignores modelClass and always returns an EditEmployeeFieldViewModel built from params, cast to T
 * without a check.
 */
package app.employee.editfield

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.syrero.bamboo.models.EditFieldParams

class EditEmployeeFieldViewModelFactory(private val params: EditFieldParams) : ViewModelProvider.NewInstanceFactory() {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return EditEmployeeFieldViewModel(params) as T
    }
}
