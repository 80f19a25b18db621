package com.syrero.bamboodata.models.payroll

import java.io.Serializable

/**
 * How part of a check's net pay was paid out: the account type, its (masked) number and the
 * amount.
 */
data class PaystubPayment(
    val accountType: String?,
    val accountNumber: String?,
    val amount: Double?,
) : Serializable
