/*
 * Wraps a field with its employee id and page type so that performing it on a FieldParent passes
 * them to updateField.
 */
package app.fieldactions

import com.syrero.android.models.fields.Field
import com.syrero.bamboodata.models.fields.PageType

class FieldEditAction(
    private val employeeId: String,
    private val pageType: PageType,
    private val field: Field,
) : FieldAction() {

    override fun performOn(fieldParent: FieldParent2) {
        (fieldParent as? FieldParent)?.updateField(employeeId, pageType, field)
    }

    companion object {

        fun create(employeeId: String, pageType: PageType, field: Field, canEdit: Boolean): FieldAction? {
            // With canEdit false no action is created and the caller receives null.
            return if (canEdit) {
                FieldEditAction(employeeId, pageType, field)
            } else {
                null
            }
        }
    }
}
