/*
 * Builds AssessmentShareViewModel from the given ids and name. create ignores modelClass and casts
 * unchecked, so asking for another ViewModel type fails with ClassCastException where the result
 * is used.
 */
package app.assessments.model

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class AssessmentShareViewModelFactory(
    private val employeeId: String,
    private val employeeFirstName: String?,
    private val reviewPeriodId: String
) : ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return AssessmentShareViewModel(employeeId, employeeFirstName, reviewPeriodId) as T
    }
}
