/*
 * Builds a ProjectPickerViewModel from the employee id and current selection it holds, returning
 * it for any requested class through an unchecked cast.
 */
package timetracking.projects

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.syrero.bamboodata.models.timeTracking.ProjectAndTask

class ProjectPickerViewModelFactory(
        private val employeeId: String,
        private val currentlySelected: ProjectAndTask?
) : ViewModelProvider.NewInstanceFactory() {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T = ProjectPickerViewModel(employeeId, currentlySelected) as T

}
