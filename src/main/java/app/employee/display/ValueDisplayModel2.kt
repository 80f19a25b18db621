/*
 * Sealed family of display models for single field values, with a factory that maps each
 * ValueField to a checkbox, multi-select or plain text model. create chooses the model from the
 * field's runtime type. createAll applies create across a list, pairs each field with its summary
 * and caps how many models come back. Every model exposes a name, a type and a text, and its
 * visibility defaults to NORMAL.
 */
package app.employee.display

import com.syrero.android.models.fields.FieldType
import com.syrero.android.models.fields.SummarizationData
import com.syrero.android.models.fields.UnknownField
import com.syrero.android.models.fields.ValueField
import com.syrero.android.models.fields.lists.CheckboxField
import com.syrero.android.models.fields.lists.MultiListField
import com.syrero.android.models.fields.lists.SelectableFieldOption

sealed class ValueDisplayModel2 {
    abstract val displayName: String
    abstract val fieldType: FieldType
    abstract val text: String
    open val visibility = FieldStatus.NORMAL

    companion object ValueDisplayFactory {
         /**
          * A checkbox whose checked value is null is shown as unchecked.
          */
         fun create(field: ValueField, summarizationData: SummarizationData?, shouldTruncate: Boolean): ValueDisplayModel2 {
            return when (field) {
                is CheckboxField -> CheckboxDisplayModel(field.id, field.name, field.checked == true, shouldTruncate)
                is MultiListField -> {
                    // Selected options without a label are dropped.
                    val selectedOptions = field.selected.mapNotNull(SelectableFieldOption::label)
                    // When no selected option has a label, the field falls back to the text model.
                    if (selectedOptions.isNotEmpty()) {
                        MultiListDisplayModel(field.id, field.name, selectedOptions, shouldTruncate)
                    } else {
                        FieldAsTextDisplayModel(field, summarizationData, shouldTruncate)
                    }
                }
                else -> FieldAsTextDisplayModel(field, summarizationData, shouldTruncate)
            }
        }

        /**
         * UnknownField entries are removed before the cap is applied, and each field gets the
         * first summary whose fieldId matches its id. For example, 5 known fields with
         * maxVisibleCount 3 give the first 3 models. maxVisibleCount must not be negative, because
         * subList rejects a negative end.
         */
        fun createAll(
            fields: List<ValueField>,
            summarizationData: List<SummarizationData>?,
            shouldTruncate: Boolean,
            maxVisibleCount: Int
        ): List<ValueDisplayModel2> =
            fields.filterNot { it is UnknownField }
                .map { field ->
                    create(field, summarizationData?.firstOrNull { it.fieldId == field.id }, shouldTruncate)
                }.let { fields ->
                    fields.subList(0, fields.size.coerceAtMost(maxVisibleCount))
                }
    }
}
