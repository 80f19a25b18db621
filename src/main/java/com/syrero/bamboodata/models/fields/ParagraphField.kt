/*
 * Paragraph text field over a nullable string with a caller-chosen FieldType; resetOriginal copies
 * the current text into originalText as the new baseline, and validation type 4 is reported.
 */
package com.syrero.bamboodata.models.fields

import com.syrero.android.models.fields.EditableInTableAsDrillDown
import com.syrero.android.models.fields.FieldType
import com.syrero.android.models.fields.TextField
class ParagraphField(paragraph: String?, fieldType: FieldType): TextField(paragraph, fieldType), EditableInTableAsDrillDown {
    override fun resetOriginal() {
        originalText = this.text
    }
    override fun textValidationType(): Int {
        return 4
    }
}
