/*
 * Builds the summary of one row of fields, holding the row and the value display models chosen for
 * it. Each factory picks which of the row's fields to show and hands them to createWithDefaults,
 * which converts them with ValueDisplayModel2.createAll. An EffectiveDateResolver either drops
 * date fields or picks fields by alias in a fixed order. Only forFilteredRow and forSummaryOnly
 * forward summarization data; the alias-based factories pass an empty list.
 */
package app.employee.display

import com.syrero.android.models.fields.RowField
import com.syrero.android.models.fields.SummarizationData
import com.syrero.android.models.fields.ValueField
import com.syrero.android.models.fields.compounds.PayRatePaidPerField

data class RowFieldSummaryDisplayModel(
    val row: RowField,
    val visibleDisplayModels: List<ValueDisplayModel2>,
    var preMeasuredHeight: Int = 0
) {

    companion object Factory {

        fun forFilteredRow(
            row: RowField,
            schemaHelper: EffectiveDateResolver,
            summarizationData: List<SummarizationData>
        ): RowFieldSummaryDisplayModel {
            val hidden = row.fields.filterNot { field ->
                // drop effective date and end date fields
                schemaHelper.isEffectiveDate(field) || schemaHelper.isEndDate(field)
            }
            // The remaining fields keep their row order, unlike the alias-based factories where
            // the alias list sets the order.
            return createWithDefaults(row, hidden, summarizationData)
        }

        fun forJobInfo(
            row: RowField,
            schemaHelper: EffectiveDateResolver
        ): RowFieldSummaryDisplayModel {
            // The list order is the display order: a row holding only department and jobTitle
            // shows jobTitle first, then department.
            val includeFieldIDs: List<String> = listOf(
                "jobTitle", "reportsTo", "department", "division", "location"
            )
            return createWithDefaults(
                row,
                selectFieldsByAlias(row.fields, includeFieldIDs, schemaHelper),
                emptyList()
            )
        }

        fun forCompensation(
            row: RowField,
            schemaHelper: EffectiveDateResolver
        ): RowFieldSummaryDisplayModel {
            val includeFieldIDs: List<String> = listOf(
                "paySchedule", "type", "exempt"
            )
            // Copied to a mutable list so the pay-rate field can be inserted in front.
            val hidden = selectFieldsByAlias(row.fields, includeFieldIDs, schemaHelper).toMutableList()
            val payRateField = row.fields.firstOrNull { it is PayRatePaidPerField }
            if (payRateField != null) {
                // Index 0 puts the first PayRatePaidPerField ahead of the aliased fields; if the
                // row has none, only the aliased fields are shown.
                hidden.add(0, payRateField)
            }
            return createWithDefaults(row, hidden, emptyList())
        }

        fun forEmploymentStatus(
            row: RowField,
            schemaHelper: EffectiveDateResolver
        ): RowFieldSummaryDisplayModel {
            val includeFieldIDs: List<String> = listOf("employmentStatus")
            return createWithDefaults(row, selectFieldsByAlias(row.fields, includeFieldIDs, schemaHelper), emptyList())
        }

        fun forSummaryOnly(
            row: RowField,
            summarizationData: List<SummarizationData>
        ): RowFieldSummaryDisplayModel {
            // Takes every field of the row through the fields default and passes 12 as
            // maxVisibleCount, where the other factories keep Int.MAX_VALUE.
            return createWithDefaults(
                row,
                summarizationData = summarizationData,
                maxVisibleCount = 12
            )
        }

        fun createWithDefaults(
            row: RowField,
            fields: List<ValueField> = row.fields,
            summarizationData: List<SummarizationData>,
            maxVisibleCount: Int = Int.MAX_VALUE
        ): RowFieldSummaryDisplayModel {
            // fields, summarizationData and maxVisibleCount are forwarded unchanged along with
            // true; the row itself is kept only on the result.
            val visibleDisplayModels =
                ValueDisplayModel2.createAll(fields, summarizationData, true, maxVisibleCount)
            return RowFieldSummaryDisplayModel(row, visibleDisplayModels)
        }

        // For each alias in order, takes the first matching field; aliases without a match are skipped.
        private fun selectFieldsByAlias(
            fields: List<ValueField>,
            orderedAliases: List<String>,
            schemaHelper: EffectiveDateResolver
        ): List<ValueField> {
            val result = ArrayList<ValueField>()
            for (alias in orderedAliases) {
                // Each alias scans the whole list, so a field that is the first match for two
                // aliases is added once per alias.
                val field = fields.firstOrNull { schemaHelper.matchesAlias(it, alias) }
                if (field != null) {
                    result.add(field)
                }
            }
            return result
        }
    }
}
