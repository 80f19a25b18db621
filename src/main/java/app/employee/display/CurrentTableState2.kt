package app.employee.display

import com.syrero.android.models.fields.PendingChanges
import com.syrero.android.models.fields.RowField
import com.syrero.android.models.fields.SummarizationData
import com.syrero.android.models.fields.TableSchema

/**
 * Current row, pending changes, summarization and schema of a table.
 */
data class CurrentTableState2(
    val currentRow: RowField?,
    val pendingChanges: List<PendingChanges>?,
    val summarization: List<SummarizationData>?,
    val schema: TableSchema?
)
