package com.syrero.bamboodata.models.timeTracking

import app.util.parseDateWithZone
import java.util.Date

/**
 * A pay period of the employee's timesheets, with its hours; id is the timesheet id.
 */
data class TimesheetStats(
    val id: Int?,
    val start: String?,
    val end: String?,
    val totalHours: Double?
) {
    /** The start and end as dates, parsed on every read; null when absent or unparseable. */
    val startDate: Date?
        get() = start?.parseDateWithZone()

    val endDate: Date?
        get() = end?.parseDateWithZone()
}
