/*
 * A project row of the project picker, holding the tasks that can be chosen under it.
 */
package com.syrero.bamboodata.models.timeTracking

import java.io.Serializable

data class ProjectInfo(
    val id: Int?,
    val name: String?,
    val tasks: List<TaskInfo>? = null
) : ProjectDataInterface, Serializable {

    override var currentlySelected: Boolean = false

    override val displayName: String?
        get() = name

    /**
     * False for a null or an empty task list.
     */
    val hasTasks: Boolean
        get() = !tasks.isNullOrEmpty()

    /**
     * Ignores both arguments and copies only the id and name, so the selection carries no task
     * list and no task.
     */
    override fun getProjectAndTask(projectId: Int?, projectName: String?): ProjectAndTask =
        ProjectAndTask(projectInfo = ProjectInfo(id, name), taskInfo = null)

    /**
     * A project row matches a selection of this project without a task.
     */
    override fun matches(selected: ProjectAndTask?): Boolean =
        selected != null && selected.projectInfo?.id == id && selected.taskInfo?.id == null
}
