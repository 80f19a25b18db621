package com.syrero.bamboodata.models.timeTracking

import java.io.Serializable

/**
 * The project and optional task an entry is booked on. Both null means no project.
 */
data class ProjectAndTask(
    val projectInfo: ProjectInfo?,
    val taskInfo: TaskInfo?
) : ProjectDataInterface, Serializable {

    override var currentlySelected: Boolean = false

    val project: ProjectInfo?
        get() = projectInfo

    val task: TaskInfo?
        get() = taskInfo

    /**
     * "Project >> Task", or just the project name when there is no task.
     */
    override val displayName: String?
        get() {
            val projectName = projectInfo?.name ?: return null
            val taskName = taskInfo?.name ?: return projectName
            return "$projectName >> $taskName"
        }

    override fun getProjectAndTask(projectId: Int?, projectName: String?): ProjectAndTask = this

    override fun matches(selected: ProjectAndTask?): Boolean =
        selected != null && selected.projectInfo?.id == projectInfo?.id && selected.taskInfo?.id == taskInfo?.id
}
