/*
 * Reads the JSON payStubs array into payrollItems, which stays null when the key is absent.
 */
package com.syrero.bamboodata.api.services

import com.google.gson.annotations.SerializedName

import com.syrero.bamboodata.models.PayrollItemData

data class PayrollListResponse(
    @SerializedName("payStubs")
    val payrollItems: List<PayrollItemData>?
)
