package com.syrero.bamboodata.models

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * Deduction totals of an older-format paystub and one row per deduction; any of them may be
 * absent.
 */
data class PaystubDeductionData(
    val periodDeductions: Double?,
    val ytdDeductions: Double?,
    @SerializedName("tableRows")
    val payrollItems: List<PaystubTableItem>?
) : Serializable
