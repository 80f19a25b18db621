/*
 * Wraps an optional currency value; valid only when one is present.
 */
package com.syrero.bamboodata.models

class CurrencyField(val currency: CurrencyValue?) : ValueField(FieldType.Currency) {
    override fun isValid(): Boolean
        = currency != null
}
