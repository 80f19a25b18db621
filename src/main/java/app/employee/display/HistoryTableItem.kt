/*
 * Builds the list entry for a history table from a TableField. Finding the current row and
 * building parameters is left to HistoryTableState, up to three rows are kept as summary models
 * for content comparison, and createItem exposes a HistoryHeaderModel. Diffing treats items with
 * equal apiAlias as the same entry.
 */
package app.employee.display

import app.fields.display.GroupRowFieldSummaryDisplayModel as RowFieldItem
import com.syrero.android.models.fields.IFieldDisplayWrapper
import com.syrero.android.models.fields.PageType
import com.syrero.android.models.fields.TableField

class HistoryTableItem(table: TableField, val employeeId: String, val pageType: PageType) : TableItemBase(table) {
    private val historyState: HistoryTableState
    private val previewRows: List<RowFieldItem>

    private val hasMoreGroups: Boolean?

    private val groupId: String?

    private val params: HistoryTableParams
    private val headerSummary: GroupHistoryTableParams

    private val canCreateOnMobile: Boolean

    override fun createItem(): TableElementItem = headerModel

    private val headerModel: TableElementItem

    init {
        val schema = table.schema

        historyState = HistoryTableState(table, schema, employeeId, pageType)

        val rows = historyState.rows

        // Only the first three rows are shown as a preview
        val items = ArrayList<RowFieldItem>()
        // Tables with more than three rows are cut to the first three, so five rows give rows 0 to
        // 2; null entries are skipped, so fewer may remain.
        for (rowField in if (rows.size > 3) rows.subList(0, 3) else rows) {
            if (rowField != null) items.add(RowFieldItem(rowField))
        }
        previewRows = items

        hasMoreGroups = table.hasMoreGroups
        groupId = table.groupMeta?.id

        params = historyState.params
        headerSummary = historyState.summaryModel

        // True when any preview row exists; otherwise true only if the schema flag is exactly
        // true, so a null schema gives false.
        canCreateOnMobile = when {
            previewRows.isNotEmpty() -> true
            table.schema?.canCreateOnMobile == true -> true
            else -> false
        }

        headerModel = HistoryHeaderModel(table.schema?.name ?: "", historyState.currentDate)
    }

    override fun isTheSame(newItem: IFieldDisplayWrapper?): Boolean {
        return (newItem as? HistoryTableItem)?.let { apiAlias == it.apiAlias } ?: false
    }

    override fun areContentsTheSame(newItem: IFieldDisplayWrapper?): Boolean {
        // A non-matching type yields null on the left, which never equals this item's non-null
        // list.
        return (newItem as? HistoryTableItem)?.previewRows == previewRows
    }
}
