/*
 * Supplies ViewModelProvider with a FeedbackFormViewModel2 built from the four values given to
 * this factory; the requested modelClass is not read.
 */
package app.feedback.form

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class FeedbackFormDetailViewModelFactory(
    private val feedbackId: String,
    private val employeeFirstName: String?,
    private val employeeLastName: String,
    private val cameFromHome: Boolean
) : ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // The object is cast to T without a check, so the caller's requested type is not verified
        // here.
        return FeedbackFormViewModel2(
            feedbackId,
            employeeFirstName,
            employeeLastName,
            cameFromHome
        ) as T
    }
}
