package com.syrero.bamboodata.models

import java.io.Serializable
import java.util.Calendar

/**
 * One row of the paystub list: the pay date and net pay it shows, and the record id its full
 * paystub is fetched by.
 */
data class PayrollItemData(
    val recordId: String?,
    val rawDate: Calendar?,
    val rawNetPay: Double?,
    val currencyCode: String?
) : Serializable
