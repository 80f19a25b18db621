/*
 * A task row of the project picker; it may carry its project's id and name, used when building a
 * selection.
 */
package com.syrero.bamboodata.models.timeTracking

import java.io.Serializable

data class TaskInfo(
    val id: Int?,
    val name: String?,
    var projectId: Int? = null,
    var projectName: String? = null
) : ProjectDataInterface, Serializable {

    override var currentlySelected: Boolean = false

    override val displayName: String?
        get() = name

    /**
     * Uses the given project when passed, else the project this task was read with.
     */
    override fun getProjectAndTask(projectId: Int?, projectName: String?): ProjectAndTask =
        ProjectAndTask(
            projectInfo = ProjectInfo(projectId ?: this.projectId, projectName ?: this.projectName),
            taskInfo = TaskInfo(id, name)
        )

    /**
     * Matches on the task id alone, so a selection holding this task id under any project matches;
     * a selection without a task id never does.
     */
    override fun matches(selected: ProjectAndTask?): Boolean =
        selected?.taskInfo?.id != null && selected.taskInfo.id == id
}
