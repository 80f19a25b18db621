/*
 * Base for list-field models: value presence comes from the field, it always reports a single
 * value, and its text value is whatever the subclass's getDisplayText returns.
 */
package app.employee.display

import app.fields.actions.FieldAction
import com.syrero.android.models.fields.lists.ListField

abstract class ListDisplayModel(
    field: ListField,
    isFirstFieldInSection: Boolean,
    private val mainAction: FieldAction?
) : BaseFieldDisplayModel(field, isFirstFieldInSection), ValueDisplayModel, EditableFieldDisplayModel {

    override fun hasValue(): Boolean = field.hasValue

    override fun isMultiValued(): Boolean = false

    override fun getTextValue(): String = getDisplayText()

    abstract fun getDisplayText(): String
}
