package app.task

/**
 * Holds display values for a task target; only avatarUrl may be null.
 */
data class TaskTargetViewConfig(
    val avatarUrl: String?,
    val name: String,
    val jobTitle: String,
    val dateString: CharSequence
)
