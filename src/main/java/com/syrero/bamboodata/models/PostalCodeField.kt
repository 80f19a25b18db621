/*
 * Holds a postal code and is valid only when it is non-null and not blank.
 */
package com.syrero.bamboodata.models

class PostalCodeField(val postalCode: String?) : ValueField(FieldType.PostalCode) {
    override fun isValid() = postalCode?.isNotBlank() == true
}
