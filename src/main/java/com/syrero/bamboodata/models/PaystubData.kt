package com.syrero.bamboodata.models

import java.io.Serializable

/**
 * An older-format paystub (v1/paystubfull): its currency, summary, and the gross pay, taxes and
 * deductions tables.
 */
data class PaystubData(
    val CURRENCYTYPE: String?,
    val summary: PaystubBasicSummary?,
    val gross: PaystubGrossData?,
    val taxes: PaystubTaxData?,
    val deductions: PaystubDeductionData?,
) : Serializable
