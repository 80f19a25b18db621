/*
 * Builds DirectReportsViewModel with a fixed employee id whatever class is asked for. The
 * unchecked cast holds only when that type is requested.
 */
package app.directreports.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class DirectReportsViewModelFactory(
    private val employeeId: String
) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T =
        DirectReportsViewModel(employeeId) as T
}
