/*
 * Holds a country object; valid when its label is non-null and non-empty.
 */
package com.syrero.bamboodata.models

class CountryField(val country: ObjectValue?) : ValueField(FieldType.Country) {
    override fun isValid(): Boolean
        = !country?.label.isNullOrEmpty()
}
