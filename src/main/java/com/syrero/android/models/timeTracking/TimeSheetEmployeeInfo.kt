package com.syrero.android.models.timeTracking

import com.syrero.android.models.LocationDate
import java.io.Serializable

/**
 * An employee who is still clocked in, as a clock-out that needs approval reports them: their
 * open timesheet, when they clocked in (clockTime) and the current time where they are (today).
 */
data class TimeSheetEmployeeInfo(
    val timesheetId: Int?,
    val employeeId: Int?,
    val employeeDisplayName: String?,
    val photoUrl: String?,
    val clockTime: LocationDate?,
    val today: LocationDate?,
) : Serializable
