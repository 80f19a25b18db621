package com.syrero.android.models.timeTracking

/**
 * Request body for one entry of a multiple-entries day.
 */
data class MultiTimeEntryAPI(
    val dorriLorId: Int?,
    val employeeId: String?,
    val start: String?,
    val end: String?,
    val date: String?,
    val note: String?,
    val projectId: Int?,
    val taskId: Int?
)
