/*
 * Applies primary-contact rules to rows of a table schema. A row whose "Primary Contact" checkbox
 * is checked cannot be edited. Any other row is editable according to
 * isEditableOnMobile("primaryContact"). A new row that is the first in the table starts with that
 * checkbox checked. The checkbox is found by its display name, and a missing field, or one that is
 * not a CheckboxField, counts as unchecked.
 */
package app.tables

import com.syrero.android.models.fields.RowField
import com.syrero.android.models.fields.TableSchema
import com.syrero.android.models.fields.lists.CheckboxField

class PrimaryContactRow(schema: TableSchema) : TableSchemaAccessor(schema) {
    companion object;

    fun isEditable(editRow: RowField): Boolean {
        val primaryContactChecked = hasPrimaryContactChecked(editRow)
        if (primaryContactChecked) {
            return false
        }
        return isEditableOnMobile("primaryContact")
    }

    fun prepareNewRow(isFirstRow: Boolean): RowField? {
        val emptyRow: RowField? = createEmptyRow()
        if (emptyRow != null) {
            if (isFirstRow) {
                val primaryContactField = findPrimaryContactField(emptyRow)
                // A row without the checkbox is returned unchanged; a null row from createEmptyRow
                // is passed through as null.
                primaryContactField?.checked = true
            }
        }
        return emptyRow
    }

    private fun hasPrimaryContactChecked(rowField: RowField): Boolean {
        // Comparing with true turns a missing field into false.
        return findPrimaryContactField(rowField)?.checked == true
    }

    private fun findPrimaryContactField(rowField: RowField): CheckboxField? {
        val field = rowField.fields.find { it.name == "Primary Contact" }
        return field as? CheckboxField
    }
}
