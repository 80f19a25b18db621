/*
 * Adapts a fragment into a suspend block that calls the fragment's reopenGoal when run; the scope
 * argument is ignored.
 */
package com.syrero.bamboo.features.performance.goals.goalDetail

import kotlinx.coroutines.CoroutineScope

private class GoalDetailRefreshCoroutine(
    private val fragment: GoalDetailFragment
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        fragment.reopenGoal()
    }
}
