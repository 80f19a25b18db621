/*
 * Creates a GoalAddCommentViewModel with the two ids for any requested class, so the unchecked
 * cast holds only for that type.
 */
package goal.comment

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

@Suppress("UNCHECKED_CAST")
class GoalAddCommentViewModelFactory(private val employeeId: String, private val goalId: String) :
    ViewModelProvider.NewInstanceFactory() {
    override fun <T : ViewModel> create(modelClass: Class<T>): T =
        GoalAddCommentViewModel(employeeId, goalId) as T
}
