/*
 * Year-to-date paystub summary with total gross, taxes and deductions; the net pay amount is read
 * from the JSON key "cash".
 */
package com.syrero.bamboodata.models

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class PaystubSummaryYearInfo(
    var totalGross: Double?,
    var taxes: PaystubSummaryAmount?,
    var deductions: PaystubSummaryAmount?,
    @SerializedName("cash")
    var netPayYtd: PaystubSummaryAmount?
) : Serializable
