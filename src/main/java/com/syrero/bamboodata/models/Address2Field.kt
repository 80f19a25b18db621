/*
 * Holds the second address line; valid only when it is non-blank.
 */
package com.syrero.bamboodata.models

class Address2Field(val address2: String?): ValueField(FieldType.Address2) {
    override fun isValid(): Boolean
        = !address2.isNullOrBlank()
}
