/*
 * Creates a HistoryTableViewModel from the given params for any requested class, casting it to the
 * requested type without a check.
 */
package app.features.history

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.syrero.bamboo.models.HistoryTableParams

class HistoryTableViewModelFactory(
    private val params: HistoryTableParams
) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>) =
        HistoryTableViewModel(params) as T
}
