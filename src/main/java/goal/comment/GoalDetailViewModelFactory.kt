/*
 * Creates GoalDetailViewModel instances that carry the given employee and goal ids, for use with
 * ViewModelProvider.
 */
package goal.comment

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class GoalDetailViewModelFactory(private val employeeId: String, private val goalId: String) : ViewModelProvider.NewInstanceFactory() {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            // modelClass is ignored, and the cast is unchecked.
            return GoalDetailViewModel(employeeId, goalId) as T
        }
    }
