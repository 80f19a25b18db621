/*
 * Shows a GenderField row whose text is the label of the selected option, and it counts as having
 * a value only when that label is non-blank. It always reports a single value. The row kind is
 * GENDER when the field has a value and TEXT otherwise.
 */
package app.employee.display

import app.fields.actions.FieldAction
import com.syrero.android.models.fields.GenderField
import com.syrero.android.models.fields.ValueField

internal class GenderFieldDisplayModel(
    field: GenderField,
    private val mainAction: FieldAction?
) : BaseFieldDisplayModel(field, false), EditableFieldDisplayModel, ValueDisplayModel {

    private val viewType: RowViewType =
        if (field.hasValue) RowViewType.GENDER else RowViewType.TEXT

    private val editable: Boolean = true

    override val actions: List<FieldAction> = emptyList()

    /**
     * The cast holds because the constructor only accepts a GenderField and the inherited field is
     * a val. With no selection, the result is null.
     */
    private fun selectedLabel(): String? =
        (field as GenderField).selected?.label

    override fun hasValue(): Boolean =
        selectedLabel()?.let { !it.isBlank() } ?: false

    override fun isMultiValued(): Boolean = false

    override fun getTextValue(): String = selectedLabel() ?: ""

    override val title: String
        get() = this.field.name

    val fields: List<ValueField>? = field.fields
}
