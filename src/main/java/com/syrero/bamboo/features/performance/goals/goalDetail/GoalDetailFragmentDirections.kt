/*
 * Builds navigation directions out of the goal detail screen. The goal detail action is delegated
 * to the shared graph directions. The add-comment action is a private NavDirections whose bundle
 * carries the employee and goal ids under fixed keys.
 */
package com.syrero.bamboo.features.performance.goals.goalDetail

import android.os.Bundle
import androidx.navigation.NavDirections
import com.syrero.bamboo.R
import com.syrero.bamboodata.models.performance.goals.GoalDetailInfo
import app.navigation.NavGraphDirections

public class GoalDetailFragmentDirections private constructor() {
    public companion object {
        /**
         * All five values pass through unchanged and in the same order, and goalDetailInfo may be
         * null.
         */
        public fun actionFromGoalDetail(
            goalDetailInfo: GoalDetailInfo?,
            employeeId: String,
            cameFromAddEditGoal: Boolean,
            canEdit: Boolean,
            isClosedGoal: Boolean,
        ): NavDirections =
            NavGraphDirections.createGoalDetail(
                goalDetailInfo, employeeId,
                cameFromAddEditGoal,
                canEdit,
                isClosedGoal,
            )

        public fun actionToGoalAddComment(employeeId: String, goalId: String): NavDirections =
            ActionGoalDetailFragmentToGoalAddCommentFragment(employeeId, goalId)
    }

    private class ActionGoalDetailFragmentToGoalAddCommentFragment(
        private val employeeId: String,
        private val goalId: String,
    ) : NavDirections {
        public override val actionId: Int = R.id.action_goalDetailFragment_to_goalAddCommentFragment

        /**
         * A fresh Bundle is built from the two stored ids on each read.
         */
        public override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putString("employeeId", this.employeeId)
                result.putString("goalId", this.goalId)
                return result
            }

        /**
         * Equality and hashing use only the two ids, so actions with the same ids compare equal;
         * the hash is 31 times the employeeId hash plus the goalId hash.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ActionGoalDetailFragmentToGoalAddCommentFragment) return false
            if (employeeId != other.employeeId) return false
            if (goalId != other.goalId) return false
            return true
        }

        override fun hashCode(): Int {
            var result = employeeId.hashCode()
            result = 31 * result + goalId.hashCode()
            return result
        }

        public override fun toString(): String {
            return "ActionGoalDetailFragmentToGoalAddCommentFragment(employeeId=$employeeId, goalId=$goalId)"
        }
    }
}
