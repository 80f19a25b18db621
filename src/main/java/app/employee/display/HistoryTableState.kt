/*
 * Derives display state from a history TableField. It finds the row marked Current, reads that
 * row's effective date through an EffectiveDateResolver, and packs these with the table's pending
 * changes and summarization into parameter objects. All values are set once in the constructor.
 */
package app.employee.display

import com.syrero.android.models.fields.GroupMeta
import com.syrero.android.models.fields.PageType
import com.syrero.android.models.fields.RowField
import com.syrero.android.models.fields.RowType
import com.syrero.android.models.fields.TableField
import com.syrero.android.models.fields.TableSchema
import java.util.Calendar

class HistoryTableState(historyTable: TableField,
                        schema: TableSchema?,
                        employeeId: String,
                        pageType: PageType,
                        groupMeta: GroupMeta? = null) {

    /**
     * No resolver is made without a schema, so currentDate is then null.
     */
    private val schemaWrapper: EffectiveDateResolver? = if (schema != null) EffectiveDateResolver(schema) else null

    val currentRow: RowField?
    val currentDate: Calendar?

    val rows: List<RowField> = historyTable.rows

    val params: HistoryTableParams
    val summaryModel: GroupHistoryTableParams
    private val pendingChangesModel: CurrentTableState2

    init {
        // Takes the first row of type Current; with none, the current row id is null and its field
        // list is empty.
        currentRow = historyTable.rows.find { it -> it.rowType == RowType.Current }
        // Null when there is no current row, no field is flagged as effective date, or the first
        // flagged field is not a DateField.
        currentDate = currentRow?.let {
            val field = schemaWrapper?.findEffectiveDateField(currentRow)
            field?.date
        }
        params = HistoryTableParams(
            employeeId = employeeId,
            pageType = pageType,
            pendingChanges = historyTable.pendingChanges,
            summarization = historyTable.summarization,
            currentRowId = currentRow?.id,
            currentRowFieldsJson = currentRow?.getAsWrappedJson() ?: listOf(),
            tableSchema = schema,
            groupMeta = groupMeta
        )
        summaryModel = GroupHistoryTableParams(
            employeeId = employeeId,
            pageType = pageType,
            tableSchema = schema,
            groupMeta = groupMeta
        )

        pendingChangesModel = CurrentTableState2(
                currentRow = currentRow,
                pendingChanges = historyTable.pendingChanges,
                summarization = historyTable.summarization,
                schema = schema)

    }

}
