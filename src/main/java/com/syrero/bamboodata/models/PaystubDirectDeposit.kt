package com.syrero.bamboodata.models

import java.io.Serializable

/**
 * One direct deposit of an older-format paystub: the amount, its share of the net pay in percent,
 * and the account it went to.
 */
data class PaystubDirectDeposit(
    val amount: Double?,
    val percentage: Double?,
    val accountType: String?,
    val accountNumber: String?,
) : Serializable
