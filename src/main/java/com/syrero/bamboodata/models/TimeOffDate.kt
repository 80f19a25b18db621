/*
 * Pairs a calendar day, read from JSON key "ymd", with an amount, and gets equality from the data
 * class.
 */
package com.syrero.bamboodata.models

import com.google.gson.annotations.SerializedName

import java.util.Calendar

data class TimeOffDate(
    @SerializedName("ymd") val date: Calendar,
    val amount: Float,
)
