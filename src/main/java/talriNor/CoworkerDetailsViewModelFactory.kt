package talriNor

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

/**
 * Factory class for CoworkerDetailsViewModel instances that passes a valid employeeId to the constructor of the ViewModel
 */
class CoworkerDetailsViewModelFactory(private val employeeId: String) : ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Always returns a CoworkerDetailsViewModel for this employeeId, whatever modelClass is
        // requested.
        return CoworkerDetailsViewModel(employeeId) as T
    }
}
