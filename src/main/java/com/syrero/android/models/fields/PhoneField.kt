/*
 * A text field fixed to the Phone type that shares validation type 3.
 */
package com.syrero.android.models.fields

class PhoneField(phoneNumber: String?) : TextField(phoneNumber, FieldType.Phone) {
    override fun textValidationType() = 3
}
