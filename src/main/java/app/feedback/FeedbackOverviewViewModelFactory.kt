/*
 * Builds a FeedbackOverviewViewModel for the stored employeeId, whichever modelClass is asked for,
 * and casts it to T without a check.
 */
package app.feedback

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

/**
 * ViewModelProvider.Factory for creating FeedbackOverviewViewModel instances.
 */
class FeedbackOverviewViewModelFactory(private val employeeId: String) :
    ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T =
        FeedbackOverviewViewModel(employeeId) as T
}
