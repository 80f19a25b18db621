/*
 * Creates a PersonalInfoViewModel bound to the given employeeId for any requested class,
 * unchecked-casting it to T.
 */
package talriNor

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class PersonalInfoViewModelFactory(private val employeeId: String) :
    ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        @Suppress("UNCHECKED_CAST") return PersonalInfoViewModel(employeeId) as T
    }
}
