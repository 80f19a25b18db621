/*
 * Creates an AddFollowUpNoteViewModel for the given employee and review period, whatever model
 * class is requested, through an unchecked cast.
 */
package app.assessments.model

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class ReviewDetailViewModelFactory(private val employeeId: String, private val reviewPeriodId: String) : ViewModelProvider.NewInstanceFactory() {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return AddFollowUpNoteViewModel(
            employeeId,
            reviewPeriodId
        ) as T
    }
}
