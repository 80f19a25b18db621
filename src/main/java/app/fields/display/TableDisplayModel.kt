/*
 * Chooses which display model stands for a table field and lets each model create its
 * SummaryViewProvider. Historical tables become grouped or employee table models, and all other
 * tables become standard summary previews.
 */
package app.fields.display

import app.employee.display.PendingChangesDisplayModel
import com.syrero.android.models.fields.IFieldDisplayWrapper
import com.syrero.bamboodata.models.fields.PageType
import com.syrero.android.models.fields.TableField
import com.syrero.android.models.fields.TableType

/**
 * A base class for table display models that lets each one create a view model
 */
abstract class TableDisplayModel : IFieldDisplayWrapper {
    abstract fun createViewModel(): SummaryViewProvider

    companion object {
        /**
         * Only a historical table whose tableType is GroupedHistory gets the grouped model. Other
         * historical tables get the employee model, which also receives their pending changes
         * converted into a display model.
         */
        fun create(table: TableField, employeeId: String, pageType: PageType): TableDisplayModel {
            return if (table.isHistorical) {
                if (table.tableType == TableType.GroupedHistory) {
                    GroupTableDisplayModel(table, employeeId, pageType)
                } else {
                    EmployeeTableDisplayModel(
                            table,
                            employeeId,
                            pageType,
                            PendingChangesDisplayModel.fromPendingChanges(table.pendingChanges)
                    )
                }
            } else {
                StandardTableSummaryDisplayModel(table, employeeId, pageType)
            }
        }
    }
}
