/*
 * Creates TaskViewModel with the given taskId for any requested class, relying on an unchecked
 * cast to T.
 */
package app.task

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class TaskViewModelFactory(private val taskId: String) : ViewModelProvider.NewInstanceFactory() {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        @Suppress("UNCHECKED_CAST")
        return TaskViewModel(taskId) as T
    }
}
