package com.syrero.bamboodata.models.payroll

import java.io.Serializable

/**
 * How part of a check's net pay was paid out: the amount, its share of the net pay in percent,
 * the account type and the masked account number.
 */
data class PaystubPayment(
    val amount: Double?,
    val percent: Double?,
    val accountType: String?,
    val maskedAccountNumber: String?,
) : Serializable
