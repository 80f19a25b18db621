/*
 * Unit of a time-off amount, which Gson reads and writes as the lowercase strings "hours" and
 * "days".
 */
package com.syrero.bamboodata.models.timeOff

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
enum class TimeOffUnit : Parcelable {
    @SerializedName("hours")
    HOURS,

    @SerializedName("days")
    DAYS;

    fun longName(isPlural: Boolean): String {
        return when (this) {
            // For example, `HOURS.longName(false)` gives "hour" and `DAYS.longName(true)` gives
            // "days".
            HOURS -> "hour${if (isPlural) "s" else ""}"
            DAYS -> "day${if (isPlural) "s" else ""}"
        }
    }
}
