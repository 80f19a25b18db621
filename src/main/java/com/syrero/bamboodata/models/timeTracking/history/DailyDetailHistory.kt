package com.syrero.bamboodata.models.timeTracking.history

/**
 * The change history of one day of a timesheet.
 */
data class DailyDetailHistory(
    val changeHistoryEvents: List<TimesheetEvent>?
)
