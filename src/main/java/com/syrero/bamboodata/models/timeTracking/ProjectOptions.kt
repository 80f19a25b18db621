package com.syrero.bamboodata.models.timeTracking

/**
 * The projects (with their tasks) an employee can log time to, and the recently used ones.
 */
data class ProjectOptions(
    val recent: List<ProjectAndTask>,
    val projects: List<ProjectInfo>
)
