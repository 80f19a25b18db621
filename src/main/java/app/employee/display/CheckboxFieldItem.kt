/*
 * List display item for a checkbox field that shows the field's name as its display text instead
 * of a value.
 */
package app.employee.display

import app.fields.actions.FieldAction
import com.syrero.android.models.fields.lists.CheckboxField

class CheckboxFieldItem(
    field: CheckboxField, isFirstFieldInSection: Boolean, mainAction: FieldAction?
) : ListDisplayModel(field, isFirstFieldInSection, mainAction) {
    override fun getDisplayText(): String = this.field.name
}
