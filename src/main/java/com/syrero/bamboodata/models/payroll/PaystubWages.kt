/*
 * Holds wage line items with their current and year-to-date totals.
 */
package com.syrero.bamboodata.models.payroll

import java.io.Serializable

data class PaystubWages(
    val total: Double?,
    val ytdTotal: Double?,
    val wages: List<PaystubWageDetail>?,
) : Serializable
