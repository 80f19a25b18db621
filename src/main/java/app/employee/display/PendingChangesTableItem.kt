/*
 * Builds the list entry for a table with pending changes. HistoryTableState locates the current
 * row, then a summary builder chosen by the schema's apiAlias turns it into rowModel. createItem
 * returns a header with the schema name and the current row's effective date. Diffing matches
 * entries by apiAlias and contents by row model and pending-changes model.
 */
package app.employee.display

import com.syrero.android.models.fields.IFieldDisplayWrapper
import com.syrero.android.models.fields.PageType
import com.syrero.android.models.fields.TableField

class PendingChangesTableItem(
    table: TableField,
    val employeeId: String,
    val pageType: PageType,
    private val pendingChangesDisplayModel: PendingChangesDisplayModel?
) : TableItemBase(table) {

    private val historyState: HistoryTableState
    private val schemaModel: EffectiveDateResolver

    val rowModel: RowFieldSummaryDisplayModel?
    private val params: HistoryTableParams
    private val canCreateOnMobile: Boolean
    private val headerModel: TableElementItem

    override fun createItem(): TableElementItem = headerModel

    init {
        historyState = HistoryTableState(
                historyTable = table,
                schema = table.schema,
                employeeId = employeeId,
                pageType = pageType)

        schemaModel = EffectiveDateResolver(table.schema)

        // rowModel stays null when the table has no Current row; a null alias or any alias other
        // than the three named ones uses the filtered summary.
        rowModel = historyState.currentRow?.let { currentRow ->
            when (table.schema?.apiAlias) {
                "employmentStatus" -> RowFieldSummaryDisplayModel.forEmploymentStatus(currentRow, schemaModel)
                "compensation" -> RowFieldSummaryDisplayModel.forCompensation(currentRow, schemaModel)
                "jobInfo" -> RowFieldSummaryDisplayModel.forJobInfo(currentRow, schemaModel)
                else -> {
                    // A null summarization list is passed as empty.
                    RowFieldSummaryDisplayModel.forFilteredRow(
                        currentRow,
                        schemaModel,
                        table.summarization ?: emptyList()
                    )
                }
            }
        }
        params = historyState.params
        // True if hasMoreRows is true, a current row exists, or the schema flag is true; null
        // values count as false.
        canCreateOnMobile = when {
            table.hasMoreRows ?: false -> true
            rowModel != null -> true
            table.schema?.canCreateOnMobile == true -> true
            else -> false
        }

        headerModel = HistoryHeaderModel(
            table.schema?.name ?: "",
            historyState.currentDate
        )
    }

    /**
     * Any object that is not a PendingChangesTableItem, including null, compares as different.
     */
    override fun areContentsTheSame(newItem: IFieldDisplayWrapper?): Boolean {
        return (newItem as? PendingChangesTableItem)?.let {
            it.rowModel == rowModel
                    && it.pendingChangesDisplayModel == pendingChangesDisplayModel
        } ?: false
    }

    override fun isTheSame(newItem: IFieldDisplayWrapper?): Boolean {
        return (newItem as? PendingChangesTableItem)?.let { apiAlias == it.apiAlias } ?: false
    }
}
