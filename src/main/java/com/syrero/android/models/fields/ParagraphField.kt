/*
 * A text field that can be edited by drill-down in tables. Resetting it copies the current text
 * into originalText.
 */
package com.syrero.android.models.fields

class ParagraphField(paragraph: String?, fieldType: FieldType)
    : TextField(paragraph, fieldType), EditableInTableAsDrillDown {

    override fun resetOriginal() {
        originalText = text
    }

    override fun textValidationType() = 4
}
