/*
 * Sealed base for the items that represent a table section. Each subclass supplies the element it
 * renders through createItem. The factory picks the subclass from the table's flags, so callers
 * build items through create instead of naming a subclass.
 */
package app.employee.display

import com.syrero.android.models.fields.IFieldDisplayWrapper
import com.syrero.android.models.fields.PageType
import com.syrero.android.models.fields.TableField
import com.syrero.android.models.fields.TableType

sealed class TableItemBase(val table: TableField) : IFieldDisplayWrapper {

    abstract fun createItem(): TableElementItem

    /**
     * apiAlias and name are read once at construction and are null when the table has no schema.
     */
    val apiAlias = table.schema?.apiAlias
    val name = table.schema?.name

    companion object TableItemFactory {
        /**
         * Historical GroupedHistory tables become HistoryTableItem, and other historical tables
         * become PendingChangesTableItem with their pending changes converted up front.
         * Non-historical tables become CurrentTableItem.
         */
        fun create(table: TableField, employeeId: String, pageType: PageType): TableItemBase =
            if (table.isHistorical) {
                if (table.tableType == TableType.GroupedHistory) {
                    HistoryTableItem(table, employeeId, pageType)
                } else {
                    PendingChangesTableItem(
                        table = table, employeeId = employeeId, pageType = pageType,
                        pendingChangesDisplayModel = PendingChangesDisplayModel.fromPendingChanges(table.pendingChanges)
                    )
                }
            } else {
                CurrentTableItem(table = table, employeeId = employeeId, pageType = pageType)
            }
    }
}
