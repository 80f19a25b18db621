/*
 * Gives ViewModelProvider a StandardRowViewModel built from the stored params. It ignores the
 * requested class, so asking it for any other ViewModel type fails with a cast error where the
 * result is used.
 */
package app.tablerow

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.syrero.bamboo.models.ViewRowParams

class StandardRowViewModelFactory(private val params: ViewRowParams) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        @Suppress("UNCHECKED_CAST")
        return StandardRowViewModel(params) as T
    }
}
