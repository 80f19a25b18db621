package com.syrero.bamboodata.models.timeTracking.history

/**
 * The change history of one day of a timesheet, with the day's total hours after the changes.
 */
data class DailyDetailHistory(
    val dailyTotalHours: Double?,
    val changeHistoryEvents: List<TimesheetEvent>?
)
