/*
 * Display model for a multi-select list whose text is the selected labels, one per line.
 */
package app.employee.display

import com.syrero.android.models.fields.FieldType

data class MultiListDisplayModel(
    private val fieldId: String?,
    override val displayName: String,
    private val selectedItems: List<String>,
    private val shouldTruncate: Boolean
) : ValueDisplayModel2() {

    override val fieldType: FieldType get() = FieldType.MultiList
    /**
     * For example ["A", "B"] gives "A\nB", and an empty list gives "".
     */
    override val text: String get() = selectedItems.joinToString("\n")
}
