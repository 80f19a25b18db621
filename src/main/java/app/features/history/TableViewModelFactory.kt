/*
 * Makes the history table view model. modelClass is ignored, and every request gets a
 * GroupHistoryTableViewModel for the given employee and alias.
 */
package app.features.history

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class TableViewModelFactory(
    private val employeeId: String,
    private val tableAlias: String,
) : ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return GroupHistoryTableViewModel(employeeId, tableAlias) as T
    }
}
