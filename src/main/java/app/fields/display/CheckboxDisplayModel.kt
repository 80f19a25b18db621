/*
 * Shows a checkbox field as a label with its checked state and a truncation flag.
 * FieldDisplayModel.create builds it from a CheckboxField and turns a null checked value into
 * false. Equality and hashing cover all four properties, so a change to any of them makes a
 * different item.
 */
package app.fields.display

class CheckboxDisplayModel(
        override val fieldId: String?,
        val displayName: String,
        val isChecked: Boolean,
        val shouldTruncate: Boolean
) : FieldDisplayModel() {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CheckboxDisplayModel) return false

        if (fieldId != other.fieldId) return false
        if (displayName != other.displayName) return false
        if (isChecked != other.isChecked) return false
        if (shouldTruncate != other.shouldTruncate) return false

        return true
    }

    override fun hashCode(): Int {
        // A null fieldId starts the hash at 0, so two checkboxes without ids can still be equal.
        var result = fieldId?.hashCode() ?: 0
        result = 31 * result + displayName.hashCode()
        result = 31 * result + isChecked.hashCode()
        result = 31 * result + shouldTruncate.hashCode()
        return result
    }

    override fun toString(): String =
        "CheckboxDisplayModel(fieldId=$fieldId, displayName=$displayName, isChecked=$isChecked, shouldTruncate=$shouldTruncate)"
}
