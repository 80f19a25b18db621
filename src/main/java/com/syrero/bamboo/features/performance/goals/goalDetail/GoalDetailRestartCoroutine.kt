package com.syrero.bamboo.features.performance.goals.goalDetail

/**
 * Suspending entry point that only delegates to deleteGoal on this fragment.
 */
internal suspend fun GoalDetailFragment.restartDeleteGoalCoroutine() {
    deleteGoal()
}
