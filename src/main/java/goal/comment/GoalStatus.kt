/*
 * Maps stored status strings to goal status constants.
 */
package goal.comment

enum class GoalStatus(val value: String) {
    IN_PROGRESS("in_progress"),
    COMPLETED("completed"),
    CLOSED("closed");

    companion object {
        /**
         * Exact, case-sensitive match: null, "open" or "Completed" all return null.
         */
        fun fromValue(type: String?): GoalStatus? {
            return entries.find { it.value == type }
        }
    }

}
