/*
 * Supplies AddTaskCommentViewModel with its taskId for any requested class through an unchecked
 * cast.
 */
package app.task

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class AddTaskCommentViewModelFactory(private val taskId: String) : ViewModelProvider.NewInstanceFactory() {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return AddTaskCommentViewModel(taskId) as T
    }
}
