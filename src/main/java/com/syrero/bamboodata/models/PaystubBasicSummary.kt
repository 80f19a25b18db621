package com.syrero.bamboodata.models

import java.io.Serializable
import java.util.Calendar

/**
 * The head of a paystub: pay date and period, net pay for the period and the year, and how the net
 * pay was split over the employee's accounts.
 */
data class PaystubBasicSummary(
    val date: Calendar?,
    val payPeriodFrom: Calendar?,
    val payPeriodTo: Calendar?,
    val netPay: Double?,
    val ytdNetPay: Double?,
    val directDepositInfo: List<PaystubDirectDeposit>?
) : Serializable

/**
 * One account the net pay went into, with its amount and its share in percent.
 */
data class PaystubDirectDeposit(
    val accountType: String?,
    val accountNumber: String?,
    val amount: Double?,
    val percentage: Double?
) : Serializable
