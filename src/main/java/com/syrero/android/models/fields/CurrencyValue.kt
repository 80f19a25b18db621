/*
 * Holds an optional amount and currency code, falling back to USD when the code is null or blank.
 * The amount is formatted with the device locale's currency format.
 */
package com.syrero.android.models.fields

import java.text.NumberFormat
import java.util.Currency

class CurrencyValue
{
    val default = "USD"

    var amount: Double?
    private var code: String?

    val currencyCode: String
        get() = code?.takeUnless {it.isBlank()} ?: default

    val symbol: String
        get() = Currency.getInstance(currencyCode).symbol

    fun defaultFormat(): String?
    {
        // Returns null when amount is null; otherwise it keeps at most two fraction digits, e.g.
        // 3.456 in USD under a US locale gives "$3.46".
        amount?.let { well ->
            val dollarFormat = NumberFormat.getCurrencyInstance()

            dollarFormat.maximumFractionDigits = 2
            dollarFormat.currency = Currency.getInstance(currencyCode)

            return dollarFormat.format(well)
        }

        return null
    }

    fun updateCode(code: String)
    {
        this.code = code
    }

    constructor(map: Map<String?, Any?>)
    {
        // getValue throws if the key is absent; amount must be a String and becomes null when it
        // is not numeric.
        amount = (map.getValue("amount") as String?)?.let { it.toDoubleOrNull() }
        code = map.getValue("code") as String?
    }

    constructor(amount: Double? = null, code: String? = null)
    {
        this.amount = amount
        this.code = code
    }
}
