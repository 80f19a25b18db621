package app.employee.display

import com.syrero.android.models.fields.DateField
import com.syrero.android.models.fields.RowField
import com.syrero.android.models.fields.TableSchema
import com.syrero.android.models.fields.ValueField

class EffectiveDateResolver(schema: TableSchema?) : TableSchemaLookup(schema) {

    /**
     * Returns the [DateField] that should be used as "effective date" of the [row]
     *
     *
     * Inspect should be done against
     *  - fields in the same [row]   and against
     *  - their schema
     *
     */
    fun findEffectiveDateField(row: RowField): DateField? {
        // Stops at the first flagged field; if that field is not a DateField the result is null,
        // even when a later field would match.
        return row.fields.find { isEffectiveDate(it) } as? DateField
    }

    /**
     * False when the field has no id, its schema is not found, or the flag is null.
     */
    fun isEffectiveDate(valueField: ValueField): Boolean {
        valueField.id?.let { fieldId ->
            findFieldSchemaById(fieldId)?.let { fieldSchema ->
                return fieldSchema.isEffectiveDate == true
            }
        }
        return false
    }

    fun isEndDate(valueField: ValueField): Boolean {
        valueField.id?.let { id ->
            findFieldSchemaById(id)?.let { fieldSchema ->
                return fieldSchema.isEndDate == true
            }
        }
        return false
    }

    companion object
}
