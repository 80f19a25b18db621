/*
 * Holds an email address; valid only when it is non-blank text.
 */
package com.syrero.bamboodata.models

class EmailField(val email: String?) : ValueField(FieldType.Email) {
    override fun isValid(): Boolean
        = !email.isNullOrBlank()
}
