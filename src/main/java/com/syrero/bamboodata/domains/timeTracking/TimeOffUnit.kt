/*
 * Time-off units that Gson maps to and from the strings "hours" and "days".
 */
package com.syrero.bamboodata.domains.timeTracking

import com.google.gson.annotations.SerializedName

enum class TimeOffUnit {
    @SerializedName("hours")
    Hours,
    @SerializedName("days")
    Days,
}
