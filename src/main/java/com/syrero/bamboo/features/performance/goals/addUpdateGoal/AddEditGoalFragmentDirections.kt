/*
 * Builds the navigation directions used when leaving the add/edit goal screen. The companion
 * factories return NavDirections for the milestone editor, the goal list and the goal detail
 * screen, and the class itself cannot be created. The milestone action is a private NavDirections
 * that keeps the milestone and packs it into a new Bundle each time its arguments are read. The
 * goal list action carries no arguments, and goal detail hands all five values to
 * NavGraphDirections.createGoalDetail.
 */
package com.syrero.bamboo.features.performance.goals.addUpdateGoal

import android.os.Bundle
import android.os.Parcelable

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections

import com.syrero.bamboo.R
import com.syrero.bamboodata.models.performance.goals.GoalDetailInfo
import com.syrero.android.models.performance.goals.PostedMilestone

import app.navigation.NavGraphDirections
import navigation.GlobalDirections

import java.io.Serializable

class AddEditGoalFragmentDirections private constructor() {
    companion object {
        /**
         * A null milestone is allowed; it is stored and later written into the bundle as a null
         * value under the same key.
         */
        fun actionToAddEditMilestone(milestone: PostedMilestone?): NavDirections {
            return ActionToAddEditMilestone(milestone)
        }

        fun actionToGoalList(): NavDirections {
            return ActionOnlyNavDirections(R.id.action_global_goalListFragment)
        }

        /**
         * With only the first three arguments given, for example actionToGoalDetail(info, "42",
         * true), the detail screen receives canEdit = true and isClosedGoal = false.
         */
        fun actionToGoalDetail(
            goalDetailInfo: GoalDetailInfo?,
            employeeId: String,
            cameFromAddEditGoal: Boolean,
            canEdit: Boolean = true,
            isClosedGoal: Boolean = false
        ): NavDirections {
            return NavGraphDirections.createGoalDetail(
                goalDetailInfo,
                employeeId,
                cameFromAddEditGoal,
                canEdit,
                isClosedGoal
            )
        }
    }

    private class ActionToAddEditMilestone(private val milestone: PostedMilestone?) : NavDirections {
        override val actionId: Int = R.id.action_addEditGoalFragment_to_addEditMilestoneFragment

        /**
         * A fresh Bundle is built on every read, so callers never share or change a stored bundle.
         */
        override val arguments: Bundle
            get() {
                val result = Bundle()
                // The test is on the declared class, not on the instance, so the same branch is
                // taken every time, even when milestone is null.
                if (Parcelable::class.java.isAssignableFrom(PostedMilestone::class.java)) {
                    result.putParcelable("milestone", this.milestone as Parcelable?)
                } else if (Serializable::class.java.isAssignableFrom(PostedMilestone::class.java)) {
                    result.putSerializable("milestone", this.milestone as Serializable?)
                } else {
                    // This is thrown only when arguments is read, not when the action is
                    // constructed.
                    throw UnsupportedOperationException(
                        PostedMilestone::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum."
                    )
                }
                return result
            }
        /**
         * actionId is fixed for this class, so two actions are equal exactly when their milestones
         * are equal.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ActionToAddEditMilestone) return false
            if (milestone != other.milestone) return false
            return true
        }

        override fun hashCode(): Int {
            // A null milestone hashes to 0, which keeps hashCode consistent with equals.
            return milestone?.hashCode() ?: 0
        }

        override fun toString(): String {
            return "ActionAddEditGoalFragmentToAddEditMilestoneFragment(milestone=$milestone)"
        }
    }
}
