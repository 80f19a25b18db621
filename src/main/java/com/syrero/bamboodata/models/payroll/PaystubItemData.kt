/*
 * Summarizes one paystub as totals: gross and net pay, taxes, deductions and year-to-date net,
 * plus its id, type and pay date.
 */
package com.syrero.bamboodata.models.payroll

import java.io.Serializable
import java.util.Calendar

data class PaystubItemData(
    val type: String?,
    val currencyType: String?,
    val payStubId: Int?,
    val payDate: Calendar?,
    val grossPay: Double?,
    val netPay: Double?,
    val taxes: Double?,
    val deductions: Double?,
    val ytdNet: Double?
) : Serializable
