/*
 * Wraps a ValueField as an editable row, taking title and editability from the field by default,
 * with subclasses free to override title, editability and actions. For list diffing, rows are the
 * same item when their field ids match and have the same contents when the fields report the same
 * value.
 */
package app.employee.display

import app.fields.actions.FieldAction
import com.syrero.android.models.fields.IFieldDisplayWrapper
import com.syrero.android.models.fields.ValueField

abstract class BaseFieldDisplayModel(
    val field: ValueField,
    private val isFirstFieldInSection: Boolean
) : EditableFieldDisplayModel {

    open override val title: String
        get() = this.field.name

    private val viewType: RowViewType = RowViewType.EMPTY

    open override val isEditable: Boolean
        get() = this.field.isEditable

    open val actions: List<FieldAction> = emptyList()

    /**
     * Null or any type other than BaseFieldDisplayModel gives false; the value check itself is
     * delegated to hasSameValue.
     */
    ; override fun areContentsTheSame(newItem: IFieldDisplayWrapper?): Boolean =
        newItem is BaseFieldDisplayModel && field.hasSameValue(newItem.field)

    ; override fun isTheSame(newItem: IFieldDisplayWrapper?): Boolean =
        newItem is BaseFieldDisplayModel && field.id == newItem.field.id
}
