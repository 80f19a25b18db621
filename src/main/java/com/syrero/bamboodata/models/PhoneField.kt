/*
 * Holds a phone number. Null, empty or whitespace-only numbers count as invalid.
 */
package com.syrero.bamboodata.models

class PhoneField(
    val phoneNumber: String?,
) : ValueField(FieldType.Phone) {
    override fun isValid() = phoneNumber?.isNotBlank() == true
}
