/*
 * Two actions a goal can report, each paired with an optional string in GoalsViewModel's action
 * events.
 */
package app.goals

enum class GoalStatus {
    GOAL_CLOSED, GOAL_DELETED
}
