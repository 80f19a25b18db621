/*
 * Creates a ShareGoalViewModel for the given employee id on every request, without checking the
 * requested class.
 */
package app.goals.addupdate

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class ShareGoalViewModelFactory(
    private val employeeId: String
) : ViewModelProvider.NewInstanceFactory() {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(
        modelClass: Class<T>
    ): T = ShareGoalViewModel(employeeId) as T
}
