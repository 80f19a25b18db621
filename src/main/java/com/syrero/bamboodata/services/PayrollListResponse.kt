/*
 * Holds the pay stub list, which is read from the JSON key payStubs into payrollItems.
 */
package com.syrero.bamboodata.services

import com.syrero.bamboodata.models.PayrollItemData
import com.google.gson.annotations.SerializedName

data class PayrollListResponse(
    @SerializedName("payStubs")
    val payrollItems: List<PayrollItemData>? = null
)
