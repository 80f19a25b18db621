/*
 * Turns a ValueField into an immutable text row. The secondary constructor derives the display
 * text, line limit, actions, summarization and status from the field through companion helpers,
 * which are public and can also format field text on their own. Address fields are assembled into
 * multi-line text. Every other field uses its displayText, and a null result becomes an empty
 * string.
 */
package app.employee.display

import app.fields.actions.FieldAction
import com.syrero.android.models.fields.FieldType
import com.syrero.android.models.fields.ParagraphField
import com.syrero.android.models.fields.SummarizationData
import com.syrero.android.models.fields.ValueField
import com.syrero.android.models.fields.VisaStatusPseudoField
import com.syrero.android.models.fields.compounds.AddressField
import com.syrero.android.models.fields.lists.ListItemField
import com.syrero.android.models.fields.lists.MultiListField

data class FieldAsTextDisplayModel(
    val fieldId: String?,
    val isSensitive: Boolean,
    override val displayName: String,
    val displayValue : String,
    val maxLines: Int,
    val actions: List<FieldAction>,
    val summarization: SummarizationDisplayModel?,
    override val visibility: FieldStatus,
    override val fieldType: FieldType
) : ValueDisplayModel2()

{
    override val text: String
        get() = displayValue

    /**
     * shouldTruncate only changes maxLines, and displayValue is formatted by field.type rather
     * than by the field's class.
     */
    constructor(
        field: ValueField,
        summarizationData: SummarizationData? = null,
        shouldTruncate: Boolean = false,
        isParameterPreview: Boolean = false
    ) : this(
        fieldId         = field.id,
        isSensitive     = field.isSensitive,
        displayName     = field.name,
        displayValue    = formatDisplayText(field, field.type),
        maxLines        = computeMaxLines(field, shouldTruncate),
        actions         = FieldAction.actionsFor(field),
        summarization   = SummarizationDisplayModel.create(summarizationData, field.type),
        visibility      = computeStatus(field),
        fieldType       = field.type
    )

    companion object {
        // With truncation, paragraph fields get 3 lines and every other field gets 1. Without
        // truncation, Int.MAX_VALUE leaves the row unbounded.
        private fun computeMaxLines(field: ValueField, shouldTruncate: Boolean): Int =
            if (shouldTruncate)
                if (field is ParagraphField) 3 else 1
            else
               Int.MAX_VALUE

        // Order matters. Visa raw values "current" and "expired" are checked first. A
        // non-sensitive field without a value is UNKNOWN, while an empty sensitive field stays
        // NORMAL, as does a visa field with any other raw value.
        private fun computeStatus(field: ValueField): FieldStatus =
            when {
                (field as? VisaStatusPseudoField)?.raw == "current" -> FieldStatus.VALID
                (field as? VisaStatusPseudoField)?.raw == "expired" -> FieldStatus.ERROR
                !field.isSensitive && !field.hasValue -> FieldStatus.UNKNOWN
                else -> FieldStatus.NORMAL
            }

        // Branches on the fieldType argument, not the runtime class, so passing Address with a
        // field that is not an AddressField throws ClassCastException.
        fun formatDisplayText(field: ValueField, fieldType: FieldType): String =
            when (fieldType) {
                FieldType.Address -> formatAddress(field as AddressField)
                else -> field.displayText
            } ?: ""

        // Example: street1 "1 Main St", street2 null, city "Springfield", state "IL", zip "62701",
        // country "USA" gives "1 Main St\nSpringfield, IL 62701\nUSA". A field without a value
        // returns null, which formatDisplayText and resolveDisplayText turn into "".
        fun formatAddress(addressField: AddressField): String? {
            if (!addressField.hasValue)
                return null

            val address1 = addressField.street1.textValue
            val address2 = addressField.street2.textValue
            val city = addressField.city.textValue ?: ""
            val state = addressField.stateText
            val zip = addressField.zip.textValue ?: ""

            val region = formatAddressLine(city, state, zip)

            val country = addressField.country.displayText

            // Dropping null and empty parts keeps blank lines out of the result, for example when
            // there is no second street line.
            return listOf(address1, address2, region, country)
                .filter { !it.isNullOrEmpty() }
                .joinToString("\n")
        }

        private fun formatAddressLine(city: String, state: String?, zip: String) : String {
            // Trimming removes the separating space when one of state or zip is empty, so a state
            // of "" and a zip of "62701" give "62701".
            val provinceAndZip = "$state $zip".trim()
            // City "Springfield" with a blank provinceAndZip gives "Springfield". A blank city
            // gives "IL 62701" with no leading comma.
            return if (provinceAndZip.isBlank()) city// no comma when state and zip are missing
                else if (city.isBlank() ) provinceAndZip
                else "$city, $provinceAndZip"
        }

        // Branches on the runtime class instead of a FieldType, and only AddressField is formatted
        // differently, since both list types and all other fields return displayText.
        fun resolveDisplayText(field: ValueField): String =
            when (field) {
                is AddressField -> formatAddress(field)
                is ListItemField -> field.displayText
                is MultiListField -> field.displayText
                else -> field.displayText
            } ?: ""
    }

}
