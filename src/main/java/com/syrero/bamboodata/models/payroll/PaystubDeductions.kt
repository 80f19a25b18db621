package com.syrero.bamboodata.models.payroll

import java.io.Serializable

/**
 * A check's employee or employer deductions: the period total, the year-to-date total and each
 * deduction.
 */
data class PaystubDeductions(
    val total: Double?,
    val ytdTotal: Double?,
    val deductions: List<PaystubDeductionDetail>?,
) : Serializable
