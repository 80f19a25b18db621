/*
 * Supplies AssessmentFormViewModel instances to a ViewModelProvider, passing on the employee id,
 * optional first name, review period id and isForSelf flag it was built with.
 */
package app.assessment2

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class RosterEmployeeReviewViewModelFactory(
    private val employeeId: String,
    private val employeeFirstName: String?,
    private val reviewPeriodId: String,
    private val isForSelf: Boolean
) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return AssessmentFormViewModel(employeeId, employeeFirstName, reviewPeriodId, isForSelf) as T
    }
}
