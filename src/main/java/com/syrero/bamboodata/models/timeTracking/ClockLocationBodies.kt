package com.syrero.bamboodata.models.timeTracking

import com.syrero.android.models.LocationDate

/**
 * The body of a clock-in: where and when.
 */
data class ClockInEntryLocationWrapper(
    val clockIn: LocationDate?
)

/**
 * The body of a clock-out: where and when.
 */
data class ClockOutEntryLocationWrapper(
    val clockOut: LocationDate?
)

/**
 * A clock-out of one timesheet at a time of day on a date.
 */
data class ClockOut(
    val timesheetId: String,
    val time: String,
    val date: String
)

/**
 * The body that clocks out and approves timesheets.
 */
data class ClockOutAndApproveBody(
    val clockOuts: List<ClockOut>
)
