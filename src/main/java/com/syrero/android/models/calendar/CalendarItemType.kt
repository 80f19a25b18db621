/*
 * EMPTY has no SerializedName, so Gson maps it by its constant name.
 */
package com.syrero.android.models.calendar

import com.google.gson.annotations.SerializedName

enum class CalendarItemType {
    EMPTY,
    @SerializedName("holiday")
    HOLIDAY,
    @SerializedName("timeOff")
    TIMEOFF
}
