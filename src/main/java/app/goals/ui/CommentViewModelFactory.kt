/*
 * Builds an AddCommentViewModel for the given employee and goal whatever ViewModel class is asked
 * for, and casts it unchecked to that type.
 */
package app.goals.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class CommentViewModelFactory(
    private val employeeId: String,
    private val goalId: String,
) : ViewModelProvider.NewInstanceFactory() {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        @Suppress("UNCHECKED_CAST")
        return AddCommentViewModel(employeeId, goalId) as T
    }
}
