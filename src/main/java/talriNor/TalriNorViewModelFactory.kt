package talriNor

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class TalriNorViewModelFactory(private val employeeId: String) :
    ViewModelProvider.Factory {
    /**
     * Ignores modelClass and always builds a TalriNorViewModel for the stored employeeId.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        @Suppress("UNCHECKED_CAST")
        return TalriNorViewModel(employeeId) as T
    }
}
