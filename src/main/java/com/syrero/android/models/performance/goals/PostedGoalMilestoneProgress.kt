/*
 * Holds one mutable flag marking whether a goal milestone is complete.
 */
package com.syrero.android.models.performance.goals

data class PostedGoalMilestoneProgress(
    var complete: Boolean,
)
