/*
 * Gives ViewModelProvider a FeedbackFormViewModel built from this factory's four values.
 * modelClass is ignored, and the result is cast to T unchecked.
 */
package app.feedback.form

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class FeedbackFormViewModelFactory(
    private val feedbackId: String,
    private val employeeFirstName: String?,
    private val employeeLastName: String,
    private val cameFromHome: Boolean
) : ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return FeedbackFormViewModel(feedbackId, employeeFirstName, employeeLastName, cameFromHome) as T
    }
}
