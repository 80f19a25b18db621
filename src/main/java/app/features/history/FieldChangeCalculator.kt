package app.features.history

import app.fields.display.ChangedFieldDisplayModel
import app.fields.display.FieldDisplayModel
import app.tables.HistoryRowFilter
import com.syrero.android.models.fields.RowField
import com.syrero.android.models.fields.TableSchema
import com.syrero.android.models.fields.UnknownField
import com.syrero.android.models.fields.ValueField

/**
 * Computes what has been changed between two rows. Only certain fields are eligible for changes (see [isChangeCandidate])
 */
class FieldChangeCalculator(
    private val oldRow: RowField?,
    private val newRow: RowField,
    tableSchema: TableSchema
) {
    private val changeDetector = HistoryRowFilter(tableSchema)

    /**
     * Filter out the fields that are not good candidates for change comparison
     */
    private fun isChangeCandidate(field: ValueField): Boolean {
        // Unknown fields and the effective-date and end-date fields are never reported, neither as
        // changed nor as unchanged.
        return field !is UnknownField &&
                !changeDetector.isEffectiveDate(field) &&
                !changeDetector.isEndDate(field)
    }

    /**
     * Returns a tuple containing a list of changed fields and a list of unchanged fields, in that order.
     */
    fun computeChanges(): Pair<MutableList<ChangedFieldDisplayModel>, MutableList<FieldDisplayModel>> {
        val differences: MutableList<ChangedFieldDisplayModel> = mutableListOf()
        val nonDifferences: MutableList<FieldDisplayModel> = mutableListOf()

        // Fields are matched to the old row by id and keep newRow's field order. Example: old
        // salary 50 and new salary 60 becomes a change entry showing 60 and 50.
        newRow.fields.filter { isChangeCandidate(it) }.forEach { field ->
            val comparableField = oldRow?.fields?.firstOrNull { it.id == field.id }
            // This is true only when a matching old field exists and differs. With no old row or
            // no matching id, the field falls to the unchanged branch.
            if (comparableField?.hasSameValue(field) == false) {
                differences.add(
                    ChangedFieldDisplayModel(
                        field.name,
                        field.changedFieldText,
                        comparableField.changedFieldText
                    )
                )
            } else if(field.hasValue) {
                nonDifferences.add(
                    FieldDisplayModel.create(
                        field
                    )
                )
            }
        }
        return Pair(differences, nonDifferences)
    }
}
