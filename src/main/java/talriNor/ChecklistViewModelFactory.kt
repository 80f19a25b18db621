/*
 * Builds a ChecklistPayScheduleViewModel for the stored employeeId whatever modelClass is
 * requested, using an unchecked cast.
 */
package talriNor

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class ChecklistViewModelFactory(private val employeeId: String) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
            return ChecklistPayScheduleViewModel(employeeId) as T
    }
}
