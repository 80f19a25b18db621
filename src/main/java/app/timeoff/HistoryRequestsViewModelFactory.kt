/*
 * Builds a HistoryRequestsViewModel for the given employee and optional category, casting it
 * unchecked to whatever ViewModel class is requested.
 */
package app.timeoff

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class HistoryRequestsViewModelFactory(
    private val employeeId: String,
    private var categoryId: String?,
) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T =
        HistoryRequestsViewModel(employeeId, categoryId) as T
}
