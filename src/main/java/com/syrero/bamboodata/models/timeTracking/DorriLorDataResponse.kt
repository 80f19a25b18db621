package com.syrero.bamboodata.models.timeTracking

/**
 * The reply to saving the data (note, project) of the open clock entry.
 */
data class DorriLorDataResponse(
    val id: Int?,
    val note: String?,
    val projectId: Int?,
    val taskId: Int?
)
