/*
 * Summary data with all fields nullable. canRecordOrRequest treats a null permission flag as
 * false, so it is true only when a flag is true.
 */
package com.syrero.android.models.timeOff

import com.syrero.bamboodata.models.TimeOffTypeDefault
data class TimeOffHomeData(
    val count: Int?,
    val categories: List<TimeOffCategory>?,
    val canRequest: Boolean?,
    val canRecord: Boolean?,
    val defaultHours: List<TimeOffTypeDefault>?
)
{
    val canRecordOrRequest: Boolean
        get() {
            return canRequest == true || canRecord == true
        }
}
