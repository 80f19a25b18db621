package com.syrero.bamboodata.models.timeTracking

/**
 * A clock entry as saved by the multi-entry request.
 */
data class DorriLorResponse(
    val id: Int?,
    val employeeId: Int?,
    val date: String?,
    val start: String?,
    val end: String?,
    val note: String?,
    val projectId: Int?,
    val taskId: Int?
)
