package com.syrero.bamboodata.models

import Fg.c_2

import java.io.Serializable

/**
 * Fields are var, so instances can change after creation, and each may be null.
 */
data class PaystubSummaryYearInfo(
    var totalGross: Double?,
    var taxes: PaystubSummaryAmount?,
    var deductions: PaystubSummaryAmount?,
    @c_2("cash")
    var netPayYtd: PaystubSummaryAmount?
) : Serializable
