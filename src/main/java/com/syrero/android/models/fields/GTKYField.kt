/*
 * An always-editable free-text field that keeps its raw text and can carry an optional list of
 * questions, with validation that accepts any text.
 */
package com.syrero.android.models.fields

import com.syrero.bamboodata.models.TelleViaYouQuestion

open class GTKYField(
    var text: String?,
    var questions: List<TelleViaYouQuestion>?,
    type: FieldType
) : ValueField(type), IEditableAsText {

    /**
     * When no type is given, the field is typed as plain Text.
     */
    constructor(text: String?, questions: List<TelleViaYouQuestion>?) : this(text, questions, FieldType.Text)

    /**
     * Blank input reads as no value: "  hi " gives "hi", and "   " gives null.
     */
    override val textValue: String?
        get() = text?.trim()?.takeIf { it.isNotEmpty() }

    /**
     * Unlike textValue, this sends the text untrimmed.
     */
    override val updateValue: String?
        get() = text

    override val isEditable: Boolean
        get() = true

    override fun setTextValue(newValue: String) {
        text = newValue
    }

    override fun textValidationType() = IEditableAsText.allTextValidation
}
