/*
 * Builds an action for editable value fields that, when performed on a parent, hands the employee
 * id, page type and field to that parent.
 */
package app.fieldactions

import com.syrero.android.models.fields.Field
import com.syrero.android.models.fields.IEditable
import com.syrero.bamboodata.models.fields.PageType
import com.syrero.android.models.fields.ValueField

class EditableValueAction(
    private val employeeId: String,
    private val pageType: PageType,
    private val field: IEditable
) : FieldAction() {

    /**
     * Does nothing unless the parent also implements EditableFieldParent; perform(context) keeps
     * the base no-op.
     */
    override fun performOn(fieldParent: FieldParent2) {
        (fieldParent as? EditableFieldParent)?.updateEditableField(employeeId, pageType, field)
    }

    companion object {
        fun create(employeeId: String, pageType: PageType, field: Field): FieldAction? {
            // Only a ValueField whose isEditable is true yields an action; every other field gets
            // null.
            return if (field is ValueField && field.isEditable) {
                EditableValueAction(
                    employeeId, pageType, field as IEditable
                )
            } else {
                null
            }
        }
    }
}
