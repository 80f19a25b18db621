package com.syrero.bamboodata.models

import java.io.Serializable
import java.util.Calendar

/**
 * The head of an older-format paystub: net pay for the period and the year, the pay date, the pay
 * period and where the net pay was deposited.
 */
data class PaystubBasicSummary(
    val netPay: Double?,
    val ytdNetPay: Double?,
    val date: Calendar?,
    val payPeriodFrom: Calendar?,
    val payPeriodTo: Calendar?,
    val directDepositInfo: List<PaystubDirectDeposit>?,
) : Serializable
