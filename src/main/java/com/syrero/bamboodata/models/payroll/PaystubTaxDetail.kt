package com.syrero.bamboodata.models.payroll

import java.io.Serializable

/**
 * One tax withheld from a check: its type, this period's amount and the year-to-date amount.
 */
data class PaystubTaxDetail(
    val type: String?,
    val total: Double?,
    val ytdTotal: Double?,
) : Serializable
