/*
 * Free-text field tagged as Paragraph, valid only when its text has non-whitespace characters.
 */
package com.syrero.bamboodata.models

class ParagraphField(val paragraph: String?): ValueField(FieldType.Paragraph) {
    override fun isValid(): Boolean
        = paragraph?.isNotBlank() ?: false
}
