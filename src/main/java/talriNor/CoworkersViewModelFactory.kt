package talriNor

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

/**
 * A view model factory for instantiating the [CoworkersViewModel] with the given [employeeId].
 */
class CoworkersViewModelFactory(private val employeeId: String) : ViewModelProvider.Factory {

    /**
     * Ignores modelClass and always builds a CoworkersViewModel; the cast is unchecked.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T = CoworkersViewModel(employeeId) as T
}
