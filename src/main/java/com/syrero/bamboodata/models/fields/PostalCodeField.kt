/*
 * Text field fixed to FieldType.PostalCode over a nullable code, reporting validation type 3.
 */
package com.syrero.bamboodata.models.fields

import com.syrero.android.models.fields.FieldType
import com.syrero.android.models.fields.TextField
class PostalCodeField(zip: String?): TextField(zip, FieldType.PostalCode) {
    override fun textValidationType(): Int {
        return 3
    }
}
