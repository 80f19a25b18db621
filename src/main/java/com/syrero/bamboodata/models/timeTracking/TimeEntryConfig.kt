package com.syrero.bamboodata.models.timeTracking

/**
 * What the time entry screen edits: a day's total, a start and end time, the open clock entry, or
 * a forgotten clock-out.
 */
enum class TimeEntryConfig {
    TOTAL_HOURS,
    START_END_TIME,
    CLOCK_IN_OR_EDIT,
    FORGOT_CLOCK_OUT
}
