/*
 * Builds a ContactsViewModel for the given employee id, whatever class is requested, by relying on
 * an unchecked cast to that class.
 */
package contacts

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class ContactsViewModelFactory(private val employeeId: String) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return ContactsViewModel(employeeId) as T
    }
}
