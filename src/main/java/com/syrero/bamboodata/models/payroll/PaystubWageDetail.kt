package com.syrero.bamboodata.models.payroll

import java.io.Serializable

/**
 * One taxable wage line of a check: its name, hours and rate where it is hourly, the amount and
 * the year-to-date amount.
 */
data class PaystubWageDetail(
    val name: String?,
    val hours: Double?,
    val rate: Double?,
    val amount: Double?,
    val ytdAmount: Double?,
) : Serializable
