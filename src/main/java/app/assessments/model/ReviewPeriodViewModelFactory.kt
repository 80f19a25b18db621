/*
 * Builds a ReviewPeriodViewModel for the given employee, whatever model class is requested,
 * through an unchecked cast.
 */
package app.assessments.model

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class ReviewPeriodViewModelFactory(private val employeeId: String) : ViewModelProvider.NewInstanceFactory() {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return ReviewPeriodViewModel(employeeId) as T
    }
}
