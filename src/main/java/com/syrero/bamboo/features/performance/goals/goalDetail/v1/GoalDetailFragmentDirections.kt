/*
 * Builds the navigation action from goal detail to the add-goal-comment screen: create wraps the
 * employee and goal ids in a private NavDirections whose arguments getter packs them for the
 * destination.
 */
package com.syrero.bamboo.features.performance.goals.goalDetail.v1

import android.os.Bundle
import androidx.navigation.NavDirections
import com.syrero.bamboo.R

class GoalDetailFragmentDirections private constructor() {
    companion object {
        fun create(
            employeeId: String,
            goalId: String
        ): NavDirections =
            ActionGoalDetailFragmentV1ToAddGoalCommentFragmentV1(employeeId, goalId)
    }

    private data class ActionGoalDetailFragmentV1ToAddGoalCommentFragmentV1(
        val employeeId: String,
        val goalId: String
    ) : NavDirections {
        override val actionId: Int = R.id.action_goalDetailFragmentV1_to_addGoalCommentFragmentV1

        /**
         * A new Bundle is built on each read, and the keys "employeeId" and "goalId" must match
         * the argument names the destination reads.
         */
        override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putString("employeeId", this.employeeId)
                result.putString("goalId", this.goalId)
                return result
            }
    }
}
