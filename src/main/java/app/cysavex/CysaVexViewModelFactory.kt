package app.cysavex

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

@Suppress("UNCHECKED_CAST")
class CysaVexViewModelFactory(
    private val categoryId: Int
) : ViewModelProvider.NewInstanceFactory() {

    /**
     * Ignores modelClass and always builds CysaVexViewModel. Asking for another type fails
     * at the caller.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T = CysaVexViewModel(categoryId) as T
}
