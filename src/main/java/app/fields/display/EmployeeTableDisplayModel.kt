package app.fields.display

import app.employee.display.PendingChangesDisplayModel
import app.tables.HistoryRowFilter
import app.tables.HistoryTableModel
import com.syrero.android.models.fields.IFieldDisplayWrapper
import com.syrero.android.models.fields.TableField
import com.syrero.bamboo.models.HistoryTableParams
import com.syrero.bamboodata.models.fields.PageType

/**
 * A history table on the profile: its current row as summary cells (without the effective and
 * end date columns) and the count of pending changes. Tapping it opens the table's history.
 */
class EmployeeTableDisplayModel(
    val table: TableField,
    val employeeId: String,
    val pageType: PageType,
    val pendingChanges: PendingChangesDisplayModel?
) : TableDisplayModel() {

    private val rowSource = HistoryTableModel(
        historyTable = table,
        schema = table.schema,
        employeeId = employeeId,
        pageType = pageType,
    )

    private val schemaHelper = HistoryRowFilter(table.schema)

    val name: String? = table.schema?.name

    /**
     * Null when the table has no current row.
     */
    val rowModel: RowFieldSummaryDisplayModel? = rowSource.currentRow?.let { row ->
        val shownFields = row.fields.filterNot { schemaHelper.isEffectiveDate(it) || schemaHelper.isEndDate(it) }
        RowFieldSummaryDisplayModel(row, FieldDisplayModel.createItems(shownFields, table.summarization, shouldTruncate = true))
    }

    val historyParams: HistoryTableParams = rowSource.params

    /**
     * Any one of more rows on the server, a current row or the schema's mobile flag enables it.
     */
    val canCreate: Boolean = table.hasMoreRows == true || rowModel != null || table.schema?.canCreateOnMobile == true

    fun getApiAlias(): String? = table.schema?.apiAlias

    override fun createViewModel(): SummaryViewProvider =
        SinceDateHeaderModel(name.orEmpty(), rowSource.date)

    override fun isTheSame(newItem: IFieldDisplayWrapper?): Boolean =
        (newItem as? EmployeeTableDisplayModel)?.let { it.getApiAlias() == getApiAlias() } ?: false

    override fun areContentsTheSame(newItem: IFieldDisplayWrapper?): Boolean =
        (newItem as? EmployeeTableDisplayModel)?.let {
            it.rowModel == rowModel && it.pendingChanges == pendingChanges
        } ?: false
}
