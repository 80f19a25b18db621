package performance.goals

/**
 * State for the Goals screen
 */
data class GoalsState(
    val employeeId: String? = null
)
