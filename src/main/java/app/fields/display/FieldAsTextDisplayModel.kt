/*
 * Turns a value field into an immutable text row. The secondary constructor builds each property
 * from one field through the companion helpers: the text, a line limit, actions, a summarization
 * and a status. Address text is built from its parts, one part per line, while other types use the
 * field's own display text. displayText swaps missing values for localized placeholders, while
 * textOrEmpty returns an empty string.
 */
package app.fields.display

import com.syrero.bamboo.R
import app.fieldactions.FieldAction
import com.syrero.bamboodata.BambooApplication
import com.syrero.android.models.fields.FieldType
import com.syrero.bamboodata.models.fields.ParagraphField
import com.syrero.android.models.fields.SummarizationData
import com.syrero.android.models.fields.ValueField
import com.syrero.android.models.fields.VisaStatusPseudoField
import com.syrero.android.models.fields.compounds.AddressField
import com.syrero.android.models.fields.lists.ListItemField
import com.syrero.bamboodata.models.fields.lists.MultiListField

data class FieldAsTextDisplayModel(
    override val fieldId: String?,
    val isSensitive: Boolean,
    val displayName: String,
    val displayValue: String,
    val maxLines: Int,
    val actions: List<FieldAction>,
    val summarization: SummarizationDisplayModel?,
    val fieldStatus: FieldStatus,
    val fieldType: FieldType,
) : FieldDisplayModel() {
    companion object {

        /**
         * General purpose helper that appends the state and zip code to the city with a comma
         * delimiter.  in "Carlsbad", "CA", "92008" => "Carlsbad, CA 92008"
         */
        private fun formatCityLine(city: String, state: String?, zip: String?): String {
            // Trimming removes the separating space when one side is empty, so state "CA" with an
            // empty zip yields "CA".
            val stateZip = "$state $zip".trim()

            // This avoids a stray comma: a blank city with "CA 92008" gives "CA 92008".
            return when {
                stateZip.isBlank() -> city
                city.isBlank() -> stateZip
                else -> "$city, $stateZip"
            }
        }

        fun addressText(addressField: AddressField): String? {

            // displayText turns this null into the no-value label, and textOrEmpty turns it into
            // an empty string.
            if (!addressField.hasValue) {
                return null
            }

            // Lines are kept in postal order; null or empty entries are filtered out below, so a
            // missing street2 leaves no blank line.
            val lines = listOf(
                addressField.street1.textValue,
                addressField.street2.textValue,
                formatCityLine(addressField.city.textValue ?: "", addressField.stateText, addressField.zip.textValue ?: ""),
                addressField.country.displayText
            )

            return lines.filterNot(String?::isNullOrEmpty).joinToString("\n")
        }

        /**
         * Always returns text to show. Empty list fields get the empty-list string, and any other
         * null, including an address with no value, gets the no-value label.
         */
        fun displayText(field: ValueField): String {
            return when (field) {
                is AddressField -> addressText(field)
                is ListItemField -> field.displayText ?: BambooApplication.instance.getString(R.string.to_human_list_empty)
                is MultiListField -> field.displayText ?: BambooApplication.instance.getString(R.string.to_human_list_empty)
                else -> field.displayText
            } ?: BambooApplication.instance.getString(R.string.noValueLabel)
        }

        /**
         * The address branch is picked by the fieldType argument, not the runtime class, so an
         * Address type must come with an AddressField or the cast throws.
         */
        fun textOrEmpty(field: ValueField, fieldType: FieldType): String {
            val displayText = when (fieldType) {
                FieldType.Address -> addressText(field as AddressField)
                else -> field.displayText
            }

            return displayText ?: ""
        }

        /**
         * Truncated paragraphs get three lines and other truncated fields get one; without
         * truncation the limit is Integer.MAX_VALUE.
         */
        private fun lineLimit(field: ValueField, shouldTruncate: Boolean): Int {
            return when (shouldTruncate) {
                true -> when (field) {
                    is ParagraphField -> 3
                    else -> 1
                }
                else -> Integer.MAX_VALUE
            }
        }

        private fun visaStatus(field: ValueField): FieldStatus {
            // Only visa status pseudo-fields can be VALID or ERROR, through raw "current" or
            // "expired". Any other field that is neither sensitive nor filled is UNKNOWN.
            return if ((field as? VisaStatusPseudoField)?.raw == "current") {
                FieldStatus.VALID
            } else if ((field as? VisaStatusPseudoField)?.raw == "expired") {
                FieldStatus.ERROR
            } else if (!field.isSensitive && !field.hasValue) {
                FieldStatus.UNKNOWN
            } else {
                FieldStatus.NORMAL
            }
        }
    }

    fun getId(): String? = fieldId

    /**
     * shouldTruncate changes only maxLines, and isParameterPreview changes only the created
     * actions.
     */
    constructor(
        field: ValueField,
        summarizationData: SummarizationData? = null,
        shouldTruncate: Boolean = false,
        isParameterPreview: Boolean = false,
    ) : this(
        fieldId = field.id,
        isSensitive = field.isSensitive,
        displayName = field.name,
        displayValue = textOrEmpty(field, field.type),
        maxLines = lineLimit(field, shouldTruncate),
        actions = FieldAction.createActions(field, isParameterPreview),
        summarization = SummarizationDisplayModel.Factory.create(summarizationData, field.type),
        fieldStatus = visaStatus(field),
        fieldType = field.type,
    )
}
