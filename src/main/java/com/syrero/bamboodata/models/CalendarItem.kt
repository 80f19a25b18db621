/*
 * Calendar entry model; Gson fills startDate and endDate from the JSON keys "start" and "end".
 */
package com.syrero.bamboodata.models

import com.google.gson.annotations.SerializedName
import java.util.Calendar

open class CalendarItem(
    val id: String,
    val type: CalendarItemType?,
    @SerializedName("start")
    val startDate: Calendar,
    @SerializedName("end")
    val endDate: Calendar,
    val employeeId: String?,
    val typeId: String?,
    val name: String?
)
