package app.fields.display

import android.content.Context
import com.syrero.bamboo.features.employee.tables.viewing.standard.RowFieldSummaryView.Companion.measureSummaryHeight
import com.syrero.bamboo.models.ViewRowParams
import com.syrero.android.models.fields.IFieldDisplayWrapper
import com.syrero.bamboodata.models.fields.PageType
import com.syrero.android.models.fields.RowField
import com.syrero.android.models.fields.TableField

/**
 * A simple display class for static tables. It previews the first few rows of the table, and two items
 * are treated as the same table when their apiAlias matches.
 */
class StandardTableSummaryDisplayModel(
    val table: TableField,
    val employeeId: String,
    val pageType: PageType
) : TableDisplayModel() {
    /**
     * Each preview builds a fresh provider from the current table.
     */
    override fun createViewModel(): SummaryViewProvider = TableSummaryViewProvider(table)
    /**
     * Always false, so a list diff rebinds this item even when isTheSame matches it.
     */
    override fun areContentsTheSame(newItem: IFieldDisplayWrapper?) = false
    private val maxPreviewRows = 3
    /**
     * A null hasMoreRows counts as no more rows.
     */
    val hasMoreRows = table.hasMoreRows == true
    private val isEmpty = table.rows.isEmpty()
    private val apiAlias = table.schema?.apiAlias
    val hasNoRows: Boolean
        get() = isEmpty
    /**
     * Take size, for example: hasMoreRows true gives 1 row; 5 rows without more gives 3; 2 rows
     * gives 2.
     */
    val firstRows: List<RowFieldSummaryDisplayModel> by lazy {
        if (table.rows.isEmpty()) {
            listOf()
        } else {
            // Preview rows are limited and we're showing the "View More" pill. If we're showing the "View More" row
            // then only show a single field in the preview. Otherwise we will proactively cap preview rows at a low number
            val takeSize = if (hasMoreRows) {
                1
            } else {
                maxPreviewRows.coerceAtMost(table.rows.size)
            }
            table.rows.subList(0, takeSize)
                .map { RowFieldSummaryDisplayModel.createWithSummary(it, table.summarization.orEmpty()) }
        }
    }
    /**
     * The empty check keeps subList from being called on an empty table.
     */
    val remainingRows: List<RowFieldSummaryDisplayModel> by lazy {
        if (table.rows.isEmpty()) {
            listOf()
        } else {
            val takeSize = maxPreviewRows.coerceAtMost(table.rows.size)
            // Starts after the preview rows, so they are skipped; with more rows to load and 5
            // rows this yields indices 1 and 2.
            table.rows.subList(firstRows.size, takeSize)
                .map { RowFieldSummaryDisplayModel.createWithSummary(it, table.summarization.orEmpty()) }
        }
    }

    val allRows: List<RowFieldSummaryDisplayModel> by lazy {
        firstRows.toMutableList().apply { addAll(remainingRows) }
    }

    /**
     * Equality uses only the constructor values, not the lazily built row lists.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is StandardTableSummaryDisplayModel) return false

        if (table != other.table) return false
        if (employeeId != other.employeeId) return false
        if (pageType != other.pageType) return false

        return true
    }

    override fun hashCode(): Int {
        var result = table.hashCode()
        result = 31 * result + employeeId.hashCode()
        result = 31 * result + pageType.hashCode()
        return result
    }

    override fun toString(): String =
        "StandardTableSummaryDisplayModel(table=$table, employeeId=$employeeId, pageType=$pageType)"

    /**
     * Returns null when the table has no schema or the row has no id.
     */
    fun buildRowParams(row: RowField): ViewRowParams? =
        table.schema?.let { schema ->
            row.id?.let { id ->
                ViewRowParams(
                    employeeId,
                    pageType,
                    id,
                    row.getAsWrappedJson(),
                    table.summarization,
                    schema
                )
            }
        }

    /**
     * Must run before getMaxSummaryCount, which reads the heights stored here.
     */
    fun addSummaryViews(context: Context) {
        allRows.forEach { it.preMeasuredHeight = it.measureSummaryHeight(context) }
    }

    /**
     * Only the apiAlias is compared, so a changed table with the same alias counts as the same
     * item.
     */
    override fun isTheSame(newItem: IFieldDisplayWrapper?): Boolean {
        val newTable = newItem as? StandardTableSummaryDisplayModel
        return newTable != null && newTable.apiAlias == apiAlias
    }

    /**
     * Largest preMeasuredHeight across allRows, or 0 when none has been set.
     */
    fun getMaxSummaryCount(): Int {
        return allRows.mapNotNull { it.preMeasuredHeight }.maxOrNull() ?: 0
    }
}
