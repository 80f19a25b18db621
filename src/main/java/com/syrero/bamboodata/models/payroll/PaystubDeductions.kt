package com.syrero.bamboodata.models.payroll

import java.io.Serializable

/**
 * A check's employee or employer deductions: the period total and the year-to-date total.
 */
data class PaystubDeductions(
    val total: Double?,
    val ytdTotal: Double?,
) : Serializable
