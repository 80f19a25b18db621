/*
 * Gson reads "holiday" and "timeOff"; EMPTY matches only its own name.
 */
package com.syrero.bamboodata.models

import com.google.gson.annotations.SerializedName

enum class CalendarItemType {
    EMPTY,

    @SerializedName("holiday")
    HOLIDAY,

    @SerializedName("timeOff")
    TIMEOFF
}
