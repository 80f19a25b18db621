/*
 * Pairs an optional error with an optional list of TimeSheetEmployeeInfo entries for employees
 * clocked in.
 */
package com.syrero.android.models

import com.syrero.android.models.timeTracking.TimeSheetEmployeeInfo

data class APIErrorResponseWrapper(
    val error: APIErrorResponse?,
    val employeesClockedIn: List<TimeSheetEmployeeInfo>?
)
