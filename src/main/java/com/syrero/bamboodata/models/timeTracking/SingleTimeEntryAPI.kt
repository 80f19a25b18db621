package com.syrero.bamboodata.models.timeTracking

/**
 * A day's total hours of a single-entry timesheet as sent to the request.
 */
data class SingleTimeEntryAPI(
    val employeeId: String,
    val date: String?,
    val hours: Double?,
    val note: String?,
    val projectId: Int?,
    val taskId: Int?
)
