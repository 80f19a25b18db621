/*
 * Creates a NewTimeOffRequestViewModel from the given employee id and edit flag, ignoring
 * modelClass and casting the result unchecked to T.
 */
package features.timeoff.newrequest

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class NewTimeOffRequestViewModelFactory(
    private val employeeId: String,
    private val isEditing: Boolean
) : ViewModelProvider.NewInstanceFactory() {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return NewTimeOffRequestViewModel(employeeId, isEditing) as T
    }
}
