/*
 * Holds a contact URL; valid only when it is non-blank text.
 */
package com.syrero.bamboodata.models

class ContactUrlField(val contactUrl: String?) : ValueField(FieldType.ContactUrl) {
    override fun isValid(): Boolean
        = !contactUrl.isNullOrBlank()
}
