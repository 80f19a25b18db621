package com.syrero.bamboodata.models.payroll

import java.io.Serializable

/**
 * One deduction taken from a check: its name, this period's amount and the year-to-date amount.
 */
data class PaystubDeductionDetail(
    val name: String?,
    val total: Double?,
    val ytdTotal: Double?,
) : Serializable
