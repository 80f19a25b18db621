/*
 * Holds paystub tax figures, item rows and withholding lists, all nullable. Gson treats
 * "withholdings.federal" and "withholdings.state" as literal key names containing a dot, not as
 * nested paths.
 */
package com.syrero.bamboodata.models

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class PaystubTaxData(
    val periodTaxes: Double?,
    val ytdTaxes: Double?,
    val taxPercentage: Double?,
    @SerializedName("tableRows")
    val payrollItems: List<PaystubTableItem>?,
    @SerializedName("withholdings.federal")
    val federalWithholdings: List<PaystubWithholdingItem>?,
    @SerializedName("withholdings.state")
    val stateWithholdings: List<PaystubWithholdingItem>?
) : Serializable
