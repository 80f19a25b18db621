/*
 * Table item that TableItemFactory builds for non-historical tables; it renders through a
 * TableFieldItem and records whether the table has no rows.
 */
package app.employee.display

import com.syrero.android.models.fields.IFieldDisplayWrapper
import com.syrero.android.models.fields.PageType
import com.syrero.android.models.fields.TableField

class CurrentTableItem(
    table: TableField,
    val employeeId: String,
    val pageType: PageType
) : TableItemBase(table) {

    val rowsEmpty = table.rows.isEmpty()

    override fun createItem(): TableElementItem = TableFieldItem(table)

    /**
     * Contents are never reported as equal, so a list diff rebinds this item on every update.
     */
    override fun areContentsTheSame(newItem: IFieldDisplayWrapper?): Boolean = false

    /**
     * Identity follows apiAlias, so two tables without a schema alias also count as the same.
     */
    override fun isTheSame(newItem: IFieldDisplayWrapper?): Boolean =
        newItem is CurrentTableItem && this.apiAlias == newItem.apiAlias
}
