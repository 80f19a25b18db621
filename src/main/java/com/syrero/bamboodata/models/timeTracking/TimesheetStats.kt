package com.syrero.bamboodata.models.timeTracking

/**
 * A pay period of the employee's timesheets, with its hours; id is the timesheet id.
 */
data class TimesheetStats(
    val id: Int?,
    val start: String?,
    val end: String?,
    val totalHours: Double?
)
