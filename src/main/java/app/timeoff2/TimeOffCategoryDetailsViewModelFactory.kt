/*
 * Lets ViewModelProvider build a TimeOffCategoryDetailsViewModel with the given ids, whatever
 * class is requested.
 */
package app.timeoff2

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class TimeOffCategoryDetailsViewModelFactory(private val employeeId: String,private val categoryId: String) : ViewModelProvider.NewInstanceFactory() {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return TimeOffCategoryDetailsViewModel(employeeId, categoryId) as T
    }
}
