/*
 * Builds a CategoryListViewModel for the given employee, whatever modelClass is requested.
 */
package app.timeoff

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class CategoryListViewModelFactory(private val employeeId: String) :  ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return CategoryListViewModel(employeeId) as T
    }
}
