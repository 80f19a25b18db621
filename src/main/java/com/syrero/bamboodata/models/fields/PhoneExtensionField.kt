/*
 * Text field fixed to FieldType.PhoneExtension over a nullable extension, reporting validation
 * type 3.
 */
package com.syrero.bamboodata.models.fields

import com.syrero.android.models.fields.FieldType
import com.syrero.android.models.fields.TextField
class PhoneExtensionField(ext: String?): TextField(ext, FieldType.PhoneExtension) {
    override fun textValidationType(): Int {
        return 3
    }
}
