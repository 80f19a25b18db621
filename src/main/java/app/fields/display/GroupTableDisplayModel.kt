/*
 * Wraps a grouped table for list display. It builds one history table model and takes from it the
 * visible rows, the request params and the since date for its header. Diffing treats two instances
 * as the same item when their schema API aliases match, and as unchanged when their visible rows
 * are equal.
 */
package app.fields.display

import app.tables.HistoryTableModel
import com.syrero.bamboo.models.GroupHistoryTableParams
import com.syrero.bamboo.models.HistoryTableParams
import com.syrero.android.models.fields.IFieldDisplayWrapper
import com.syrero.bamboodata.models.fields.PageType
import com.syrero.android.models.fields.TableField

class GroupTableDisplayModel(
    val table: TableField,
    val employeeId: String,
    val pageType: PageType
) : TableDisplayModel() {

    private val rowSource = HistoryTableModel(
        historyTable = table,
        schema = table.schema,
        employeeId = employeeId,
        pageType = pageType,
    )

    /**
     * Nulls are dropped after take(3), so fewer than three rows can show even when more exist.
     */
    val visibleRows: List<GroupRowFieldSummaryDisplayModel> = rowSource.rows
        .take(3)
        .filterNotNull()
        .map { GroupRowFieldSummaryDisplayModel(it) }

    val hasMoreGroups = table.hasMoreGroups

    val groupId = table.groupMeta?.id

    val apiAlias = table.schema?.apiAlias

    val schemaName = table.schema?.name

    val historyParams: HistoryTableParams = rowSource.params

    val groupParams: GroupHistoryTableParams = rowSource.groupParams

    /**
     * With rows present, creation is always allowed. With none, it follows the schema's
     * mobile-create flag, and a null schema counts as false.
     */
    private val canCreate: Boolean = if (visibleRows.isEmpty()) {
        val addAction = table.schema?.canCreateOnMobile
        addAction == true
    } else {
        true
    }

    private val summaryHeader: SummaryViewProvider =
        SinceDateHeaderModel(table.schema?.name.orEmpty(), rowSource.date)

    override fun isTheSame(newItem: IFieldDisplayWrapper?): Boolean {
        return (newItem as? GroupTableDisplayModel)?.let { it.apiAlias == apiAlias } ?: false
    }

    override fun areContentsTheSame(newItem: IFieldDisplayWrapper?): Boolean {
        return (newItem as? GroupTableDisplayModel)?.visibleRows == visibleRows
    }

    override fun createViewModel(): SummaryViewProvider {
        return summaryHeader
    }
}
