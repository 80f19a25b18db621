/*
 * Holds a city name; valid only when it is non-blank.
 */
package com.syrero.bamboodata.models

class CityField(val city: String?) : ValueField(FieldType.City) {
    override fun isValid(): Boolean
        = !city.isNullOrBlank()
}
