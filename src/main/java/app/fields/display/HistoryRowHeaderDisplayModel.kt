/*
 * Header showing a history row's effective date, with edit offered only when allowed and the row
 * has an id. Diffing matches items by row id, then compares date, editability and end date.
 */
package app.fields.display

import app.fielddisplay.FieldWrapperItem
import com.syrero.android.models.fields.IFieldDisplayWrapper
import com.syrero.android.models.fields.RowField
import com.syrero.android.models.fields.RowType
import java.util.Calendar

data class HistoryRowHeaderDisplayModel(
    val row: RowField?,
    val effectiveDate: Calendar?,
    val canEdit: Boolean
) : ContactListItem, FieldWrapperItem {

    val rowId: String? = row?.id

    val isEditable: Boolean = canEdit && rowId != null

    /**
     * Current rows never carry an end date, and neither does a null row.
     */
    val endDate: Calendar? = if (row != null && row.rowType != RowType.Current) row.endDate else null

    override fun isTheSame(newItem: IFieldDisplayWrapper?): Boolean {
        return newItem is HistoryRowHeaderDisplayModel && newItem.rowId == this.rowId
    }

    override fun areContentsTheSame(newItem: IFieldDisplayWrapper?): Boolean {
        return (newItem as? HistoryRowHeaderDisplayModel)?.let {
            it.effectiveDate == this.effectiveDate && it.isEditable == this.isEditable && it.endDate == this.endDate
        } ?: false
    }
}
