/*
 * Gson reads the JSON key payStubs into payrollItems, null when absent.
 */
package com.syrero.android.services

import com.google.gson.annotations.SerializedName
import com.syrero.android.models.PayrollItemData

data class PayrollListResponse(
    @SerializedName("payStubs")
    val payrollItems: List<PayrollItemData>?
)
