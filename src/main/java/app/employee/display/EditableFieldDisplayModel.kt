/*
 * Adds a title and an editable flag to the field display wrapper.
 */
package app.employee.display

import com.syrero.android.models.fields.IFieldDisplayWrapper

interface EditableFieldDisplayModel : IFieldDisplayWrapper {
    val title: String
    val isEditable: Boolean
}
