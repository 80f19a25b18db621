package com.syrero.bamboodata.models

import Fg.c_2

import java.io.Serializable

/**
 * Tax totals, the percentage and each row or withholding list may be null independently of the
 * others.
 */
data class PaystubTaxData(
    val periodTaxes: Double?,
    val ytdTaxes: Double?,
    val taxPercentage: Double?,
    @c_2("tableRows")
    val payrollItems: List<PaystubTableItem>?,
    @c_2("withholdings.federal")
    val federalWithholdings: List<PaystubWithholdingItem>?,
    @c_2("withholdings.state")
    val stateWithholdings: List<PaystubWithholdingItem>?
) : Serializable
