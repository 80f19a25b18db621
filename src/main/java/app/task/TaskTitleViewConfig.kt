package app.task

/**
 * Holds display values for a task's title; avatarUrl and iconResId may be null.
 */
data class TaskTitleViewConfig(
    val avatarUrl: String?,
    val iconResId: Int?,
    val title: String,
    val dateString: CharSequence,
    val description: String
)
