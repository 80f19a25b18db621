/*
 * Holds a phone number with an optional extension. Validity depends only on a non-blank number and
 * ignores the extension.
 */
package com.syrero.bamboodata.models

class PhoneAndExtensionField(val phoneNumber: String?, val extension: String?) : ValueField(
    FieldType.PhoneAndExtension
) {
    override fun isValid(): Boolean {
        return phoneNumber?.isNotBlank() == true
    }
}
