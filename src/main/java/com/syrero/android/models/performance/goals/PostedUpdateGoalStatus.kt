/*
 * Wraps a single GoalSummaryInfo under the property goal.
 */
package com.syrero.android.models.performance.goals

data class PostedUpdateGoalStatus(
    val goal: GoalSummaryInfo
)
