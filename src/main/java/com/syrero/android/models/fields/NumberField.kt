/*
 * A numeric field stored as a nullable Double. It is edited as decimal text and shown as a
 * percentage when typed Percentage. Changes are detected against the value given at construction.
 */
package com.syrero.android.models.fields

import app.dates.formatDecimals
import app.dates.toTrimmedString

class NumberField(
    private var number: Double?,
    fieldType: FieldType
) : ValueField(fieldType), IEditableAsText {
    /**
     * hasValueChanged compares against this initial value with Double equality.
     */
    private val original = number

    constructor(number: Double?) : this(number, FieldType.Number)

    override val hasValue: Boolean
        get() = number != null

    override val displayText: String?
        get() {
            val num = number ?: return null
            // For Percentage, the number is formatted to two decimals and "%" is appended; every
            // other type shows the trimmed text form.
            return if (type == FieldType.Percentage) num.formatDecimals(2) + "%" else textValue
        }

    override val textValue: String?
        get() = number?.toTrimmedString()

    override val hasValueChanged: Boolean
        get() = original != number

    /**
     * An empty string is sent when there is no number.
     */
    override val updateValue: String
        get() = textValue ?: ""

    override fun textValidationType(): Int {
        return IEditableAsText.decimal
    }

    override fun setTextValue(newValue: String) {
        // Text that does not parse, including an empty string, sets the number to null and clears
        // the value.
        this.number = newValue.toDoubleOrNull()
    }
}
