package com.syrero.bamboodata.models.timeTracking

/**
 * A day's total hours as sent to the hour entries request; a null id adds a new entry.
 */
data class HourEntryAPI(
    val date: String?,
    val employeeId: Int,
    val hours: Double,
    val id: Int?,
    val note: String,
    val projectId: String,
    val taskId: String
)
