package com.syrero.bamboodata.models.timeTracking


/**
 * The body of a clock-in: where it happened.
 */
data class ClockInEntryLocationWrapper(
    val clockInLocation: DorriLorLocation?
)

/**
 * The body of a clock-out: where it happened.
 */
data class ClockOutEntryLocationWrapper(
    val clockOutLocation: DorriLorLocation?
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
