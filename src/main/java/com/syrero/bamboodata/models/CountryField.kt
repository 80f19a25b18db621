package com.syrero.bamboodata.models

class CountryField(val country: ObjectValue?) : ValueField(FieldType.Country) {
    /**
     * Valid only with a non-empty label; whitespace-only labels still pass.
     */
    override val isValid: Boolean
        get() = !country?.label.isNullOrEmpty()
}
