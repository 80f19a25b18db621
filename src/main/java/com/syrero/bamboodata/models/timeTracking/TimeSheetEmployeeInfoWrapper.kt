package com.syrero.bamboodata.models.timeTracking

import com.syrero.android.models.timeTracking.TimeSheetEmployeeInfo

/**
 * The employees still clocked in, which block approving their timesheets.
 */
data class TimeSheetEmployeeInfoWrapper(
    val items: List<TimeSheetEmployeeInfo>?
)
