/*
 * Groups the inputs for a group history table: employee id, page type, optional schema, and group
 * metadata that can be replaced after creation.
 */
package app.employee.display

import com.syrero.android.models.fields.GroupMeta
import com.syrero.android.models.fields.PageType
import com.syrero.android.models.fields.TableSchema

data class GroupHistoryTableParams(
    val employeeId: String,
    val pageType: PageType,
    val tableSchema: TableSchema?,
    var groupMeta: GroupMeta?,
)
