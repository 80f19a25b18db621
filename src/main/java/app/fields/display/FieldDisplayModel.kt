/*
 * Turns ValueFields into display models for a contact list. create picks the model type from the
 * field's runtime class, and createItems applies it to a whole list, drops UnknownFields and caps
 * the result length. Each model exposes a fieldId, which may be null.
 */
package app.fields.display

import com.syrero.android.models.fields.SummarizationData
import com.syrero.android.models.fields.UnknownField
import com.syrero.android.models.fields.ValueField
import com.syrero.android.models.fields.lists.CheckboxField
import com.syrero.bamboodata.models.fields.lists.MultiListField

abstract class FieldDisplayModel : ContactListItem {

    abstract val fieldId: String?

    companion object Factory {
        fun create(field: ValueField, summarizationData: SummarizationData? = null, shouldTruncate: Boolean = false): FieldDisplayModel {
            val result = when (field) {
                is CheckboxField -> CheckboxDisplayModel(field.id, field.name, field.checked ?: false, shouldTruncate)
                is MultiListField -> {
                    // Labels that are null are dropped. When no selected option has a label, the
                    // field falls back to the plain text model.
                    val selectedFields: List<String> = field.selected.mapNotNull { it.label }
                    if (selectedFields.isNotEmpty()) {
                        MultiListDisplayModel(field.id, field.name, selectedFields, shouldTruncate)
                    } else {
                        FieldAsTextDisplayModel(field, summarizationData, shouldTruncate)
                    }
                }
                else -> FieldAsTextDisplayModel(field, summarizationData, shouldTruncate)
            }
            return result
        }

        fun createItems(fields: List<ValueField>,
                        summarizationData: List<SummarizationData>?,
                        shouldTruncate: Boolean = false,
                        maxVisibleCount: Int = Int.MAX_VALUE
        ): List<FieldDisplayModel> {
            // UnknownFields are removed before the cap, and each field gets the first
            // SummarizationData with a matching fieldId, or null if the list is null. For example,
            // five fields with one unknown and maxVisibleCount 3 give four models, and the first
            // three are returned as a subList view.
            return fields
                .filter { it !is UnknownField }
                .map { f ->
                    create(
                            f,
                            summarizationData?.firstOrNull { it.fieldId == f.id },
                            shouldTruncate
                    )
                }
                .let { it.subList(0, it.size.coerceAtMost(maxVisibleCount)) }
        }
    }
}
