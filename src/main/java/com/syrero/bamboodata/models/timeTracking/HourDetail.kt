package com.syrero.bamboodata.models.timeTracking

import com.syrero.android.models.timeTracking.HoursType
import java.io.Serializable

/**
 * One row of a timesheet's or day's hour summary, as the API sends it: the hours of one type,
 * optionally split by project/task, shift differential or holiday.
 */
data class HourDetail(
    val hoursType: HoursType?,
    val totalHours: Double?,
    val projectName: String? = null,
    val taskName: String? = null,
    val shiftDifferentialName: String? = null,
    val holidayName: String? = null,
    val holidayMultiplier: Double? = null
) : Serializable {

    /**
     * A row with no project, shift differential or holiday shows only its type code.
     */
    val isBasicDetail: Boolean
        get() = projectName == null && shiftDifferentialName == null && holidayName == null
}
