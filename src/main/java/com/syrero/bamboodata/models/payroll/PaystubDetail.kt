package com.syrero.bamboodata.models.payroll

import java.io.Serializable
import java.util.Calendar

/**
 * One paystub: the payroll run it belongs to and the employee's check from it.
 */
data class PaystubDetail(
    val payroll: PaystubPayroll?,
    val check: PaystubCheckDetail?
) : Serializable

/**
 * The pay period a payroll run covers and the day it paid out.
 */
data class PaystubPayroll(
    val startDate: Calendar?,
    val endDate: Calendar?,
    val payDate: Calendar?
) : Serializable
