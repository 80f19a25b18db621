package com.syrero.bamboodata.models.payroll

import java.io.Serializable
import java.util.Calendar

/**
 * The payroll run a paystub belongs to: the pay period from startDate to endDate and the day it
 * was paid.
 */
data class PaystubPayroll(
    val startDate: Calendar?,
    val endDate: Calendar?,
    val payDate: Calendar?,
) : Serializable
