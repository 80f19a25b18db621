package com.syrero.bamboodata.models.timeTracking

/**
 * A row of the project picker: a project, a task of a project, or a chosen project and task.
 */
interface ProjectDataInterface {
    val displayName: String?
    var currentlySelected: Boolean

    /**
     * The project and task this row stands for. A task needs its project's id and name, which it
     * does not hold itself when read from the project's task list.
     */
    fun getProjectAndTask(projectId: Int? = null, projectName: String? = null): ProjectAndTask

    /**
     * Whether this row is the given selection; a null selection matches nothing.
     */
    fun matches(selected: ProjectAndTask?): Boolean
}
