/*
 * Builds FutureFragmentViewModel with its employee id, schema and group, which the default
 * ViewModelProvider factory cannot supply.
 */
package app.features.history

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.syrero.android.models.fields.GroupMeta
import com.syrero.android.models.fields.TableSchema

class FutureFragmentViewModelFactory(
    private val employeeId: String,
    private val tableSchema: TableSchema,
    private val groupMeta: GroupMeta?
) :
    ViewModelProvider.Factory {

    /**
     * The cast ignores modelClass, so requesting any other view model type fails with
     * ClassCastException where the result is used.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return FutureFragmentViewModel(
            employeeId, tableSchema, groupMeta
        ) as T
    }
}
