/*
 * Builds a FeedbackFilterViewModel for the given employee id and casts it to the requested
 * ViewModel type.
 */
package app.feedback

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class FeedbackFilterViewModelFactory(private val employeeId: String) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return FeedbackFilterViewModel(employeeId) as T
    }
}
