package app.myinfo.personal

import com.syrero.android.models.Employee
import com.syrero.android.models.fields.IFieldDisplayWrapper
import com.syrero.android.myinfo.employeefields.ui.models.EditTableRowArgs
import com.syrero.android.myinfo.employeefields.ui.models.StandardTableSummaryDisplayModel

internal class RowSelectAction(
    private val wrapper: IFieldDisplayWrapper,
    private val employee: Employee?,
    private val onNavToEditTableRow: (EditTableRowArgs) -> Unit,
) : (String) -> Unit {
    override fun invoke(rowId: String) {
        // Throws ClassCastException unless the wrapper is a StandardTableSummaryDisplayModel. It
        // is constructed only for that type.
        val items = (wrapper as StandardTableSummaryDisplayModel).table.rows
        // If no row matches rowId, the click does nothing. With duplicate ids, the first match
        // wins.
        val row = items.firstOrNull { it.id == rowId }
        val schema = (wrapper as StandardTableSummaryDisplayModel).table.schema
        if (row != null && employee != null && schema != null) {
            // Uses the table's own pageType, whereas EmptyRowAction always passes
            // PageType.Personal.
            EditTableRowArgs.create((wrapper as StandardTableSummaryDisplayModel).pageType, employee.id, row, schema, false)?.let { onNavToEditTableRow(it) }
        }
    }
}
