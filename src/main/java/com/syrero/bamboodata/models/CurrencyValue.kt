/*
 * Reads amount and code from a backing map by key and formats them as a currency string in the
 * default locale, e.g. amount 1234.5 with code "USD" gives "$1,234.50" in US English.
 */
package com.syrero.bamboodata.models

import java.text.NumberFormat
import java.util.Currency

class CurrencyValue(map: Map<String, Any?>) {
    val amount: Double? by map
    val code: String? by map

    fun formattedCurrency(): String {
        val nf = NumberFormat.getCurrencyInstance()
        nf.maximumFractionDigits = 2
        nf.currency = Currency.getInstance(code)
        return nf.format(amount)
    }
}
