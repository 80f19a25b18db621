/*
 * Builds a ContactsViewModelV1 for the given employee id for any requested class, by relying on an
 * unchecked cast to that class.
 */
package contacts

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class LegacyContactsViewModelFactory(
    private val employeeId: String
) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>) =
        ContactsViewModelV1(employeeId) as T
}
