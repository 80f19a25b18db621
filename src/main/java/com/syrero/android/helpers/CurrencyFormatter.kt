package com.syrero.android.helpers

import java.text.NumberFormat
import java.util.Currency

object CurrencyFormatter {
    /**
     * Formats a currency value using the specified currency code and value.
     *
     * @param currencyCode ISO 4217 currency code (e.g., "USD", "GBP"). Defaults to "USD" if null.
     * @param value The numeric value to format
     * @return Formatted currency string (e.g., "$1,234.56", "£1,234.56")
     */
    fun formatCurrency(value: Double, currencyCode: String?): String {
        val currencyCode = currencyCode ?: "USD"
        // The default locale decides symbol position and separators.
        val numberFormat = NumberFormat.getCurrencyInstance()
        // Throws IllegalArgumentException for an unknown currency code.
        val currency = Currency.getInstance(currencyCode)
        numberFormat.currency = currency

        var formattedValue = numberFormat.format(value)

        // When the locale has no symbol for a currency, the symbol is the code: "CHF1,234.56"
        // becomes "CHF 1,234.56".
        if (currency.symbol == currencyCode) {
            // The symbol is the currency code itself, so put a space after it.
            formattedValue = formattedValue.replace(currency.symbol, "${currency.symbol} ")
        }
        return formattedValue
    }
}
