/*
 * Holds the first address line; valid only when it is non-blank.
 */
package com.syrero.bamboodata.models

class Address1Field(val address1: String?): ValueField(FieldType.Address1) {
    override fun isValid(): Boolean
        = !address1.isNullOrBlank()
}
