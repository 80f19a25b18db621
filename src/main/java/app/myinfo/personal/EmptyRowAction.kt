/*
 * Builds a blank row for a table field and passes edit-row arguments for it to the navigation
 * callback when invoked as a click handler. It does nothing when the schema, the new row, the
 * employee or the created parameters is null.
 */
package app.myinfo.personal

import com.syrero.android.models.Employee
import com.syrero.android.models.fields.IFieldDisplayWrapper
import com.syrero.android.models.fields.PageType
import app.employee.display.EditRowParameters
import app.employee.display.TableFieldItem as TableHeaderDisplayModel

internal class EmptyRowAction(
    private val wrapper: IFieldDisplayWrapper,
    private val employee: Employee?,
    private val onNavToEditTableRow: (EditRowParameters) -> Unit,
) : () -> Unit {
    override fun invoke() {
        setDialogShown()
    }
    private fun setDialogShown() {
        // Throws ClassCastException unless the wrapper is a TableHeaderDisplayModel;
        // PersonalItemContent builds this action only for that type.
        val schema = (wrapper as TableHeaderDisplayModel).table.schema
        val row = schema?.createEmptyRow()
        if (schema != null && row != null) {
            val employee = employee
            if (employee != null) {
                EditRowParameters.create(PageType.Personal, employee.id, row, schema, false)?.let { onNavToEditTableRow(it) }
            }
        }
    }
}
