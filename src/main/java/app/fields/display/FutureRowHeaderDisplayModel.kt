/*
 * Header for a table row. The effective date is looked up on each call through a new history
 * filter over the schema.
 */
package app.fields.display

import app.tables.HistoryRowFilter
import com.syrero.android.models.fields.RowField
import com.syrero.android.models.fields.TableSchema

data class FutureRowHeaderDisplayModel(
    val row: RowField,
    val schema: TableSchema
) : ContactListItem {

    val canEditOnMobile: Boolean = schema.canEditOnMobile

    fun getEffectiveDate(): String? {
        return HistoryRowFilter(schema).findEffectiveDateField(row)?.effectiveDisplayDate
    }
}
