/*
 * Maps a clicked row id to a row of a current table and navigates to edit that row. Nothing
 * happens if no row has that id, or if the employee, the schema or the created parameters is null.
 */
package app.myinfo.personal

import com.syrero.android.models.Employee
import com.syrero.android.models.fields.IFieldDisplayWrapper
import app.employee.display.EditRowParameters
import app.employee.display.CurrentTableItem
import com.syrero.android.models.fields.PageType

internal class RowSelectAction(
    private val wrapper: IFieldDisplayWrapper,
    private val employee: Employee?,
    private val onNavToEditTableRow: (EditRowParameters) -> Unit,
) : (String) -> Unit {
    override fun invoke(rowId: String) {
        // Throws ClassCastException unless the wrapper is a CurrentTableItem. It
        // is constructed only for that type.
        val items = (wrapper as CurrentTableItem).table.rows
        // If several rows share an id, the first one wins.
        val row = items.firstOrNull { it.id == rowId }
        val schema = (wrapper as CurrentTableItem).table.schema
        if (row != null && employee != null && schema != null) {
            // The page type is derived from the table's apiString rather than fixed to Personal as
            // in EmptyRowAction.
            EditRowParameters.create(PageType.pageType((wrapper as CurrentTableItem).pageType.apiString), employee.id, row, schema, false)?.let { onNavToEditTableRow(it) }
        }
    }
}
