/*
 * Snapshot of a table row under edit, with its value fields and flags; isEditing stays null until
 * it is set.
 */
package app.employee.paging

import com.syrero.android.models.fields.RowField
import com.syrero.android.models.fields.ValueField

data class EditTableRowState(
    val rowField: RowField? = null,
    val fields: List<ValueField> = emptyList(),
    val isSaveable: Boolean = false,
    val isEditing: Boolean? = null,
    val showDeleteDialog: Boolean = false
)
