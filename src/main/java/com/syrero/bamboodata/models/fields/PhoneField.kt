/*
 * Text field fixed to FieldType.Phone over a nullable number, reporting validation type 3.
 */
package com.syrero.bamboodata.models.fields

import com.syrero.android.models.fields.FieldType
import com.syrero.android.models.fields.TextField
class PhoneField(phoneNumber: String?): TextField(phoneNumber, FieldType.Phone) {
    override fun textValidationType(): Int {
        return 3
    }
}
