package com.syrero.bamboodata.models.payroll

import java.io.Serializable

/**
 * Year-to-date totals of the employee's pay (v1/pay-stubs/year-summary): gross pay and how much of
 * it went to net pay, taxes and deductions, each with its whole-number share of the gross in
 * percent.
 */
data class PaystubYearSummary(
    val currencyType: String?,
    val ytdGrossPay: Double?,
    val ytdNet: Double?,
    val netPercentage: Int?,
    val ytdTax: Double?,
    val taxPercentage: Int?,
    val ytdDeductions: Double?,
    val deductionPercentage: Int?,
) : Serializable
