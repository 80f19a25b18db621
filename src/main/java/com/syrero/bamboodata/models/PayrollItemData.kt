package com.syrero.bamboodata.models

import java.util.Calendar

/**
 * One row of the older paystub table (v1/paystubtable): the record id a paystub is opened with,
 * its net pay and currency, and the pay date.
 */
data class PayrollItemData(
    val recordId: String?,
    val rawNetPay: Double?,
    val currencyCode: String?,
    val rawDate: Calendar?,
)
