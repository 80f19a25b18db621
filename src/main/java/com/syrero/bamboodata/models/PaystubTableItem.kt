package com.syrero.bamboodata.models

import java.io.Serializable

/**
 * One row of a paystub table (earnings, taxes or deductions): its type, this period's amount and
 * the year-to-date amount.
 */
data class PaystubTableItem(
    val type: String?,
    val thisPeriod: Double?,
    val ytd: Double?,
) : Serializable
