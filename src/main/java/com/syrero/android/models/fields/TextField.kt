/*
 * Editable text field that keeps the constructor's text as originalText. hasValueChanged compares
 * the current text against that original, while textValue and hasValue ignore surrounding
 * whitespace.
 */
package com.syrero.android.models.fields

open class TextField(text: String?, type: FieldType) : ValueField(type), IEditableAsText {

    var text: String? = text
    protected var originalText: String? = text

    constructor(enteredText: String?) : this(enteredText, FieldType.Text)

    /**
     * Trims the text and treats blank as absent, so "  ab " gives "ab" and "   " gives null.
     */
    override val textValue: String? get() {
        return text?.let {
            val fieldVal = it.trim()
            if (fieldVal.isNotEmpty()) {
                return@let fieldVal
            } else {
                null
            }
        }
    }


    override fun setTextValue(newValue: String) {
        text = newValue
    }


    override fun textValidationType(): Int {
        return 0
    }

    override val hasValue: Boolean get() {
        val text = this.text
        return !text.isNullOrBlank()
    }

    /**
     * Null and "" compare equal here, but whitespace counts, so "a" changed to "a " is a change.
     */
    override val hasValueChanged: Boolean get() {
        val text1 = originalText ?: ""
        val text2 = text ?: ""
        return text1 != text2
    }


    /**
     * Returns the raw untrimmed text, unlike textValue.
     */
    override val updateValue: String? get() {
        return text
    }
}
