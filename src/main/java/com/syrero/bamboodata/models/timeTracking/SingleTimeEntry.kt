package com.syrero.bamboodata.models.timeTracking

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * The total hours of a day on a single-entry timesheet, with its note and project.
 */
@Parcelize
data class SingleTimeEntry(
    val employeeId: String,
    var hours: Double?,
    val date: String?,
    var note: String?,
    var projectAndTaskInfo: ProjectAndTask?
) : Parcelable {
    fun createAPIBody(): SingleTimeEntryAPI = SingleTimeEntryAPI(
        employeeId = employeeId,
        date = date,
        hours = hours,
        note = note,
        projectId = projectAndTaskInfo?.project?.id,
        taskId = projectAndTaskInfo?.task?.id
    )
}
