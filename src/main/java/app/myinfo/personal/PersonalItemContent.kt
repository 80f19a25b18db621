package app.myinfo.personal

import android.net.Uri
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.paging.PagingData
import com.syrero.android.actions.PendingAction
import app.encore.theme.EncoreTheme
import com.syrero.android.models.Employee
import com.syrero.android.models.fields.IFieldDisplayWrapper
import com.syrero.android.myinfo.employeefields.ui.components.FieldItem
import com.syrero.android.myinfo.employeefields.ui.components.NoticeItem
import com.syrero.android.myinfo.employeefields.ui.components.SectionHeader
import com.syrero.android.myinfo.employeefields.ui.models.EditFieldArgs
import com.syrero.android.myinfo.employeefields.ui.models.EditTableRowArgs
import com.syrero.android.myinfo.employeefields.ui.models.EmployeeHeaderDisplayModel
import com.syrero.android.myinfo.employeefields.ui.models.FieldDisplayModel
import com.syrero.android.myinfo.employeefields.ui.models.NoticeDisplayModel
import com.syrero.android.myinfo.employeefields.ui.models.SectionHeaderDisplayModel
import com.syrero.android.myinfo.employeefields.ui.models.SimpleTableDisplayModel
import com.syrero.android.myinfo.employeefields.ui.models.StandardTableSummaryDisplayModel
import com.syrero.android.myinfo.employeefields.ui.models.TableHeaderDisplayModel
import com.syrero.android.myinfo.employeefields.ui.models.TableRowDisplayModel
import com.syrero.android.myinfo.employeefields.ui.tables.SimpleTableView
import com.syrero.android.myinfo.employeefields.ui.tables.StandardTableSummaryView
import com.syrero.android.myinfo.employeefields.viewmodel.MyInfoPersonalUiState
import com.syrero.android.permissions.AppPermission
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
    onNavToEditAction: (StandardTableSummaryDisplayModel) -> Flow<PagingData<TableRowDisplayModel>>,
    index: Int
) {
    // The list and index come from the lazy list's item count, so index is always within range
    // here.
    val item = list[index]

    when (item) {
        is EmployeeHeaderDisplayModel -> {
            EmployeeHeaderItemView(item, onClick, uri)
        }
        is FieldDisplayModel -> {
            FieldItem(
                item,
                item.field,
                item.isEditable,
                onPermissionResult,
                onNavToEditField,
                employee,
            )
            // No gap directly before a section header.
            val visible = index < state.items.size - 1 &&
                    state.items[index + 1] !is SectionHeaderDisplayModel
            // The index check keeps the last item from reading past the end. With 5 items, index 4
            // gets no spacer.
            if (visible){
                Spacer(modifier = Modifier.padding(EncoreTheme.spacing.small))
            }
        }
        is SectionHeaderDisplayModel -> {
            SectionHeader(item)
        }
        is TableHeaderDisplayModel -> {
            val isEditable = item.table.isEditable
            val header = item.header
            // Keyed so the same action object is reused until the item, employee or callback
            // changes.
            val onAddRow = remember(item, employee, onNavToEditTableRow) {
                EmptyRowAction(item, employee, onNavToEditTableRow)
            }
            SectionHeader(header, isEditable, onAddRow)
        }
        is NoticeDisplayModel ->
            NoticeItem(item, NoOpAction)
        is SimpleTableDisplayModel ->
            SimpleTableView(item)
        is StandardTableSummaryDisplayModel -> {
            val rows = onNavToEditAction(item)
            // Same keying as the add-row action, so a recomposition with unchanged inputs keeps
            // the click handler.
            val onRowClick = remember(item, employee, onNavToEditTableRow) {
                RowSelectAction(item, employee, onNavToEditTableRow)
            }
            StandardTableSummaryView(item, rows, onRowClick)
        }
        else -> {
            Tm.a_2.a.a("Unrecognized Item = $item")
        }
    }
}
