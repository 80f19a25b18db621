/*
 * Groups one paystub's pay totals, year-to-date totals, payments, wages, taxes and employee and
 * employer deductions into a single value.
 */
package com.syrero.bamboodata.models.payroll

import com.syrero.bamboodata.models.PaystubFunFact
import java.io.Serializable

/**
 * Java serialization of this value fails unless each non-null nested object, such as funFact or
 * taxes, is also serializable.
 */
data class PaystubCheckDetail(
    val employeeId: Int?,
    val grossPay: Double?,
    val netPay: Double?,
    val ytdGrossPay: Double?,
    val ytdNetPay: Double?,
    val currencyType: String?,
    val note: String?,
    val funFact: PaystubFunFact?,
    val payments: List<PaystubPayment>?,
    val taxableWages: PaystubWages?,
    val taxes: PaystubTaxes?,
    val employeeDeductions: PaystubDeductions?,
    val employerDeductions: PaystubDeductions?
) : Serializable
