/*
 * Bundles the values a history table is built from: employee and page type, pending changes,
 * summarization, the current row's id and field pairs, schema and group metadata.
 */
package app.employee.display

import com.syrero.android.models.fields.GroupMeta
import com.syrero.android.models.fields.PageType
import com.syrero.android.models.fields.PendingChanges
import com.syrero.android.models.fields.SummarizationData
import com.syrero.android.models.fields.TableSchema

data class HistoryTableParams(
    val employeeId: String,
    val pageType: PageType,
    val pendingChanges: List<PendingChanges>?,
    val summarization: List<SummarizationData>?,
    val currentRowId: String?,
    val currentRowFieldsJson: List<Pair<String, String>>,
    val tableSchema: TableSchema?,
    var groupMeta: GroupMeta?
)
