/*
 * Gives view model providers a TaskFileViewModel bound to one task id.
 */
package app.taskfile

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class TaskFileViewModelFactory(private val taskId: Int): ViewModelProvider.NewInstanceFactory() {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // The cast is unchecked: every requested class gets this type.
        return TaskFileViewModel(taskId) as T
    }
}
