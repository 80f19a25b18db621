package com.syrero.bamboodata.models.payroll

import java.io.Serializable

/**
 * A check's taxes: the period total, the year-to-date total and each tax.
 */
data class PaystubTaxes(
    val total: Double?,
    val ytdTotal: Double?,
    val taxes: List<PaystubTaxDetail>?,
) : Serializable
