package com.syrero.bamboodata.models.fields

class ParagraphField(paragraph: String?, fieldType: FieldType): TextField(paragraph, fieldType), EditableInTableAsDrillDown {
    /**
     * Copies the current text into the original text value.
     */
    override fun resetOriginal() {
        setOriginalText(this.getText())
    }
    /**
     * Unlike phone and postal fields, this uses validation type 4.
     */
    override fun textValidationType(): Int {
        return 4
    }
}
