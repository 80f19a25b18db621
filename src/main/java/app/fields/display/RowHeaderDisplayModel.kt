package app.fields.display

import com.syrero.android.models.fields.RowField

/**
 * The first field of an editable row, shown with the row's edit button. The button edits [row].
 */
data class RowHeaderDisplayModel(
    val row: RowField,
    val fieldDisplayModel: FieldDisplayModel
) : ContactListItem
