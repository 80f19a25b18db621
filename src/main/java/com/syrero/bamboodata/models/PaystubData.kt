package com.syrero.bamboodata.models

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * A full paystub: its summary and the gross pay, tax and deduction tables, all amounts in
 * [CURRENCYTYPE].
 */
data class PaystubData(
    val summary: PaystubBasicSummary?,
    val gross: PaystubGrossData?,
    val taxes: PaystubTaxData?,
    val deductions: PaystubDeductionData?,
    @SerializedName("currencyType")
    val CURRENCYTYPE: String?
) : Serializable

/**
 * The deduction table of a paystub with its period and year-to-date totals.
 */
data class PaystubDeductionData(
    val periodDeductions: Double?,
    val ytdDeductions: Double?,
    @SerializedName("tableRows")
    val payrollItems: List<PaystubTableItem>?
) : Serializable
