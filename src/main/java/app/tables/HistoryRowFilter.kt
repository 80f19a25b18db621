/*
 * Answers schema questions about history table rows: which field is the effective or end date,
 * whether the table is the employment status table, and which termination fields to drop. Field
 * checks map the field's id to its schema entry, so a field without an id, or a missing schema,
 * never matches.
 */
package app.tables

import com.syrero.android.models.fields.DateField
import com.syrero.android.models.fields.RowField
import com.syrero.android.models.fields.TableSchema
import com.syrero.android.models.fields.ValueField
import com.syrero.android.models.fields.lists.EmploymentStatusField

class HistoryRowFilter(schema: TableSchema?) : TableSchemaAccessor(schema) {

    fun findEffectiveDateField(row: RowField): DateField? {
        // Only the first field flagged as effective date is considered; if it is not a DateField
        // the result is null and later fields are not checked.
        return row.fields.find { isEffectiveDate(it) } as? DateField
    }

    fun isEffectiveDate(valueField: ValueField): Boolean {
        val id = valueField.id ?: return false
        return getFieldSchemaById(id)?.isEffectiveDate == true
    }

    fun isEndDate(valueField: ValueField): Boolean {
        val id = valueField.id ?: return false
        return getFieldSchemaById(id)?.isEndDate == true
    }

    fun isEmploymentStatusTable(): Boolean {
        return schema?.apiAlias == "employmentStatus"
    }

    private fun ValueField.isTerminationField(): Boolean {
        val fieldId = id ?: return false
        val fieldSchema = getFieldSchemaById(fieldId)
        return when (fieldSchema?.apiAlias) {
            "terminationTypeId",
            "terminationReasonId",
            "terminationRehireId" -> true
            else -> false
        }
    }

    fun pruneTerminationFields(fields: MutableList<ValueField>) {
        val employmentStatus = fields.find { matchesApiAlias(it, "employmentStatus") } as? EmploymentStatusField
        // Termination fields are kept only when the list holds an employment status field whose
        // isTerminatedStatus() is not false; otherwise every termination field is removed from the
        // passed list in place.
        if (employmentStatus == null || employmentStatus.isTerminatedStatus() == false) {
            fields.removeIf { it.isTerminationField() }
        }
    }

    companion object
}
