/*
 * Derives what a history table screen needs from one TableField, all computed once in the
 * constructor: the row typed Current, its effective date, and three parameter objects sharing
 * employee, page type, schema and group meta. A changed table therefore needs a new model.
 */
package app.tables

import com.syrero.bamboo.models.CurrentTableState
import com.syrero.bamboo.models.GroupHistoryTableParams
import com.syrero.bamboo.models.HistoryTableParams
import com.syrero.android.models.fields.GroupMeta
import com.syrero.bamboodata.models.fields.PageType
import com.syrero.android.models.fields.RowField
import com.syrero.android.models.fields.RowType
import com.syrero.android.models.fields.TableField
import com.syrero.android.models.fields.TableSchema
import java.util.Calendar

class HistoryTableModel(
        historyTable: TableField,
        schema: TableSchema?,
        employeeId: String,
        pageType: PageType,
        groupMeta: GroupMeta? = null
) {

    /**
     * With a null schema there is no helper, so date is null even when a current row exists.
     */
    private val schemaHelper = schema?.let(::HistoryRowFilter)

    val currentRow = historyTable.rows.find { it.rowType == RowType.Current }
    val date = currentRow?.let { schemaHelper?.findEffectiveDateField(it) }?.date
    val rows = historyTable.rows
    /**
     * Without a current row, currentRowId is null and currentRowFieldsJson falls back to an empty
     * list.
     */
    val params = HistoryTableParams(
            employeeId = employeeId,
            pageType = pageType,
            pendingChanges = historyTable.pendingChanges,
            summarization = historyTable.summarization,
            currentRowId = currentRow?.id,
            currentRowFieldsJson = currentRow?.getAsWrappedJson() ?: emptyList(),
            tableSchema = schema,
            groupMeta = groupMeta)
    val groupParams = GroupHistoryTableParams(
            employeeId = employeeId,
            pageType = pageType,
            tableSchema = schema,
            groupMeta = groupMeta)
    val currentState = CurrentTableState(
            currentRow = currentRow,
            pendingChanges = historyTable.pendingChanges,
            summarization = historyTable.summarization,
            schema = schema,
    )

}
