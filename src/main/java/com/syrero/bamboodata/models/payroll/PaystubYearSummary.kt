package com.syrero.bamboodata.models.payroll

import java.io.Serializable

/**
 * Year-to-date totals of the employee's pay, with the share of the gross pay that net pay, taxes
 * and deductions each make up (whole percents, as the pay chart draws them).
 */
data class PaystubYearSummary(
    val currencyType: String?,
    val ytdGrossPay: Double?,
    val ytdNet: Double?,
    val netPercentage: Int?,
    val ytdTax: Double?,
    val taxPercentage: Int?,
    val ytdDeductions: Double?,
    val deductionPercentage: Int?
) : Serializable
