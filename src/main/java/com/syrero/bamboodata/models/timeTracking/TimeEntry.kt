package com.syrero.bamboodata.models.timeTracking

/**
 * A clock or hour entry that can carry a note and a project/task. The API takes the project and
 * task as separate ids, read from projectAndTaskInfo.
 */
interface TimeEntry {
    var note: String?
    var projectAndTaskInfo: ProjectAndTask?

    val hasProject: Boolean
        get() = projectAndTaskInfo?.projectInfo?.id != null

    val hasTask: Boolean
        get() = projectAndTaskInfo?.taskInfo?.id != null

    val projectIdForAPI: Int?
        get() = projectAndTaskInfo?.projectInfo?.id

    val taskIdForAPI: Int?
        get() = projectAndTaskInfo?.taskInfo?.id
}
