package com.syrero.bamboodata.models.payroll

import java.io.Serializable

/**
 * A check's taxes: the period total and the year-to-date total.
 */
data class PaystubTaxes(
    val total: Double?,
    val ytdTotal: Double?,
) : Serializable
