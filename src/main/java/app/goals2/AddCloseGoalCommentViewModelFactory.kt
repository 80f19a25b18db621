/*
 * Builds AddCloseGoalCommentViewModel from the given ids whatever modelClass is requested, so the
 * unchecked cast holds only when the caller asks for that class.
 */
package app.goals2

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class AddCloseGoalCommentViewModelFactory(
        private val employeeId: String,
        private val goalId: String
) : ViewModelProvider.NewInstanceFactory() {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return AddCloseGoalCommentViewModel(
            employeeId = employeeId,
            goalId = goalId)

                as T
    }
}
