/*
 * Holds one paystub's period and year-to-date gross pay, plus its item rows, which Gson reads from
 * the "tableRows" key.
 */
package com.syrero.bamboodata.models

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class PaystubGrossData(
    val periodGross: Double?,
    val ytdGross: Double?,
    @SerializedName("tableRows")
    val payrollItems: List<PaystubTableItem>?
) : Serializable
