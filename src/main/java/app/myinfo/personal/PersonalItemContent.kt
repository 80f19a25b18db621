/*
 * Renders one row of the personal info list by dispatching on the runtime type of the item at the
 * given index. Header, field, section title, table header, history header, pending-changes and
 * current-table items each go to their own view. Field rows look one item ahead to decide spacing,
 * and table items get remembered click handlers that build edit-row arguments. Any other type only
 * logs a warning and draws nothing.
 */
package app.myinfo.personal

import android.net.Uri
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.paging.PagingData
import app.fields.actions.FieldAction as PendingAction
import app.encore.theme.EncoreTheme
import com.syrero.android.models.Employee
import com.syrero.android.models.fields.IFieldDisplayWrapper
import app.valdalor.fieldItemView
import app.valdalor.HistoricTableHeaderView
import app.valdalor.HeaderItemView
import app.employee.display.EditFieldParameters as EditFieldArgs
import app.employee.display.EditRowParameters as EditTableRowArgs
import app.employee.display.EmployeeInfoDisplayModel as EmployeeHeaderDisplayModel
import app.employee.display.BaseFieldDisplayModel
import app.employee.display.HistoryHeaderModel
import app.employee.display.ActionTitleDisplayModel
import app.employee.display.PendingChangesTableItem
import app.employee.display.CurrentTableItem
import app.employee.display.TableFieldItem as TableHeaderDisplayModel
import app.employee.display.RowFieldSummaryDisplayModel as TableRowDisplayModel
import employeefields.ui.tables.HistoricTableView
import employeefields.ui.tables.StandardTableView
import myinfo.MyInfoPersonalState as MyInfoPersonalUiState
import permissions.PermissionModel as AppPermission
import timber.log.Timber
import kotlinx.coroutines.flow.Flow

@Composable
internal fun LazyItemScope.PersonalItemContent(
    list: List<IFieldDisplayWrapper>,
    onClick: () -> Unit,
    uri: Uri?,
    onPermissionResult: (AppPermission, PendingAction) -> Unit,
    onNavToEditField: (EditFieldArgs) -> Unit,
    employee: Employee,
    state: MyInfoPersonalUiState,
    onNavToEditTableRow: (EditTableRowArgs) -> Unit,
    onNavToEditAction: (CurrentTableItem) -> Flow<PagingData<TableRowDisplayModel>>,
    index: Int
) {
    // Throws if index is outside the list; the lazy list supplies indexes from 0 to size - 1.
    val item = list[index]

    when (item) {
        is EmployeeHeaderDisplayModel -> {
            EmployeeHeaderItemView(item, onClick, uri)
        }
        is BaseFieldDisplayModel -> {
            fieldItemView(
                item,
                item.actions,
                item.isEditable,
                onPermissionResult,
                onNavToEditField,
                employee,
            )
            // No gap directly before a section header.
            val visible = index < state.personalInfoItems.size - 1 &&
                    state.personalInfoItems[index + 1] !is ActionTitleDisplayModel
            // Reads state.personalInfoItems, the list addPersonalItems also passes in. For items
            // [field, field, title], index 0 gets a spacer, index 1 does not, and the last index
            // never does.
            if (visible){
                Spacer(modifier = Modifier.padding(EncoreTheme.spacing.small))
            }
        }
        is ActionTitleDisplayModel -> {
            HeaderItemView(item)
        }
        is TableHeaderDisplayModel -> {
            val isEditable = item.table.isEditable
            val header = item.buildAddAction()
            // Keyed on item, employee and callback, so the handler keeps its identity across
            // recompositions and is rebuilt only when one of them changes.
            val onAddRow = remember(item, employee, onNavToEditTableRow) {
                EmptyRowAction(item, employee, onNavToEditTableRow)
            }
            HeaderItemView(header, isEditable, onAddRow)
        }
        is HistoryHeaderModel ->
            HistoricTableHeaderView(item, NoOpAction)
        is PendingChangesTableItem ->
            HistoricTableView(item)
        is CurrentTableItem -> {
            // Not remembered, so onNavToEditAction is called on every recomposition of this row.
            val rows = onNavToEditAction(item)
            val onRowClick = remember(item, employee, onNavToEditTableRow) {
                // The table view later calls this handler with a row id, which RowSelectAction
                // looks up among the table's rows.
                RowSelectAction(item, employee, onNavToEditTableRow)
            }
            StandardTableView(item, rows, onRowClick)
        }
        else -> {
            // Unknown types produce a log line only; the lazy item composes with no content.
            Timber.w("Unrecognized Item = $item")
        }
    }
}
