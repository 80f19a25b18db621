/*
 * Wraps a mutable CurrencyValue as a text-editable field and detects edits by comparing it with a
 * copy taken at construction.
 */
package com.syrero.android.models.fields

import app.dates.toTrimmedString

class CurrencyField(private val currency: CurrencyValue) : ValueField(FieldType.Currency), IEditableAsText
{
    // A copy is needed because updateCode and setTextValue change currency in place; holding the
    // same object would make hasValueChanged always false.
    private val originalCurrency = CurrencyValue(currency.amount, currency.currencyCode)

    val code: String
        get() = currency.currencyCode

    val symbol: String
        get() = currency.symbol

    // Sends the amount and code separated by a space, e.g. 12.5 and EUR give "12.5 EUR"; a null
    // amount sends "0.0" with the code.
    override val updateValue: String
        get() = listOf(currency.amount?.toString() ?: "0.0", currency.currencyCode).joinToString(" ")

    // With isInPPR set, "/Hour" is appended to the formatted amount.
    override val displayText: String?
        get() = if (isInPPR) currency.defaultFormat() + "/Hour" else currency.defaultFormat()
    override val hasValue: Boolean
        get() = currency.amount != null
    override val hasValueChanged: Boolean
        get() = originalCurrency.amount != currency.amount || originalCurrency.currencyCode != currency.currencyCode

    override val textValue: String?
        get() = currency.amount?.toTrimmedString()

    fun updateCode(code: String)
    {
        currency.updateCode(code)
    }

    override fun textValidationType(): Int
    {
        return 2
    }

    override fun setTextValue(newValue: String)
    {
        // Text that is not a valid number sets the amount to null, which makes hasValue false.
        currency.amount = newValue.toDoubleOrNull()
    }

    var isInPPR: Boolean = false
}
