/*
 * Display model for a checkbox value whose text is always empty and whose type is fixed to
 * Checkbox, so the state shows only through isChecked.
 */
package app.employee.display

import com.syrero.android.models.fields.FieldType

data class CheckboxDisplayModel(
    val fieldId: String?,
    override val displayName: String,
    val isChecked: Boolean,
    private val shouldTruncate: Boolean,
) : ValueDisplayModel2() {
    override val fieldType: FieldType get() = FieldType.Checkbox
    override val text: String get() = ""
}
