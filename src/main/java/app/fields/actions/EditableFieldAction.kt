/*
 * Wraps an editable field with an employee id and page type as a FieldAction. Create returns null
 * unless the field is a ValueField whose isEditable flag is true.
 */
package app.fields.actions

import com.syrero.android.models.fields.Field
import com.syrero.android.models.fields.IEditable
import com.syrero.android.models.fields.PageType
import com.syrero.android.models.fields.ValueField

class EditableFieldAction(
  private val employeeId: String,
  private val pageType: PageType,
  private val field: IEditable
) : FieldAction() {

  companion object Factory {
    fun create(employeeId: String, pageType: PageType, field: Field): FieldAction? {
      val maybeField = field as? ValueField
      return if (maybeField == null) {
        null
      } else {
        // takeIf turns a non-editable field into null, so both rejection paths end in the same
        // null result.
        val editableField = maybeField.takeIf { it.isEditable }
        if (editableField == null) {
          null
        } else {
          return EditableFieldAction(employeeId, pageType, field as IEditable)
        }
      }
    }
  }
}
