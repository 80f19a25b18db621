package com.syrero.bamboodata.models.payroll

import java.io.Serializable

/**
 * One taxable wage line of a check: its name, this period's amount and the year-to-date amount.
 */
data class PaystubWageDetail(
    val name: String?,
    val total: Double?,
    val ytdTotal: Double?,
) : Serializable
