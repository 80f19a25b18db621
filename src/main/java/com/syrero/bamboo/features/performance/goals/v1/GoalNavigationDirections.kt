/*
 * Builds NavDirections for the goals screens. Two companion functions pass their arguments
 * unchanged to AppNavDirections. The other two wrap their arguments in private NavDirections
 * classes, which carry a fixed action ID and write the arguments into a new Bundle each time
 * `arguments` is read. These classes compare and hash by their arguments only, so instances built
 * from equal values are equal. The filter action picks Parcelable or Serializable storage for
 * GoalsInfo at runtime.
 */
package com.syrero.bamboo.features.performance.goals.v1

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import app.navigation.AppNavDirections
import com.syrero.bamboodata.models.performance.goals.GoalDetailInfo
import com.syrero.android.models.performance.goals.GoalMilestone
import com.syrero.android.models.performance.goals.GoalsInfo
import java.io.Serializable

class GoalNavigationDirections {
    companion object {
        fun toGoalDetailFromGoals(employeeId: String, goalId: String): NavDirections = AppNavDirections.toGoalDetail(employeeId, goalId)

        fun toGoalWithMilestones(employeeId: String, goalInfo: GoalDetailInfo?, milestones: Array<GoalMilestone?>?, canAlignNewGoals: Boolean): NavDirections = AppNavDirections.toGoalWithMilestones(employeeId, goalInfo, milestones, canAlignNewGoals)

        /**
         * Unlike toGoalDetailFromGoals, this builds the local action class instead of delegating,
         * so the Bundle keys and action ID come from ToGoalDetailAction.
         */
        fun toGoalDetail(employeeId: String, goalId: String): NavDirections = ToGoalDetailAction(employeeId, goalId)

        fun toGoalFilter(goalsInfo: GoalsInfo?): NavDirections = ToGoalFilterAction(goalsInfo)
    }

    private class ToGoalFilterAction(val goalsInfo: GoalsInfo?): NavDirections {
        override val actionId: Int = 2131362036

        override val arguments: Bundle
            get() {
                val bundle = Bundle()
                // The check looks at the GoalsInfo class, not the instance. A null goalsInfo takes
                // the same branch and is stored as a null value under "goalsInfo".
                if (Parcelable::class.java.isAssignableFrom(GoalsInfo::class.java)) {
                    bundle.putParcelable("goalsInfo", this.goalsInfo as Parcelable?)
                } else {
                    if (!Serializable::class.java.isAssignableFrom(GoalsInfo::class.java)) {
                        // This throw happens when `arguments` is read, not when the action is
                        // constructed. It is reached only if GoalsInfo is neither Parcelable nor
                        // Serializable.
                        throw UnsupportedOperationException(GoalsInfo::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                    }

                    bundle.putSerializable("goalsInfo", this.goalsInfo as Serializable?)
                }

                return bundle
            }

        override fun equals(other: Any?): Boolean {
            if (this === other) {
                return true
            } else if (other !is GoalNavigationDirections.ToGoalFilterAction) {
                return false
            } else if (this.goalsInfo != other.goalsInfo) {
                return false
            } else {
                return true
            }
        }

        override fun hashCode(): Int {
            return if (this.goalsInfo != null) this.goalsInfo.hashCode() else 0
        }

        override fun toString(): String {
            return "ActionGoalsFragmentV1ToGoalFilterFragmentV1(goalsInfo=" + this.goalsInfo + ")"
        }
    }

    private class ToGoalDetailAction(val employeeId: String, val goalId: String): NavDirections {
        override val actionId: Int = 2131362035

        override val arguments: Bundle
            get() {
                val bundle = Bundle()
                // Each read builds a fresh Bundle, so changing the returned Bundle does not alter
                // the action. The keys must match what the destination reads.
                bundle.putString("employeeId", this.employeeId)
                bundle.putString("goalId", this.goalId)
                return bundle
            }

        override fun equals(other: Any?): Boolean {
            if (this === other) {
                return true
            } else if (other !is GoalNavigationDirections.ToGoalDetailAction) {
                return false
            } else if (this.employeeId != other.employeeId) {
                return false
            } else if (this.goalId != other.goalId) {
                return false
            } else {
                return true
            }
        }

        override fun hashCode(): Int {
            // Both fields are combined in the order that equals checks them. For example, field
            // hashes 1 and 2 give 31 * 1 + 2 = 33, while swapping them gives 63.
            return 31 * this.employeeId.hashCode() + this.goalId.hashCode()
        }

        override fun toString(): String {
            return "ActionGoalsFragmentV1ToGoalDetailFragmentV1(employeeId=" + this.employeeId + ", goalId=" + this.goalId + ")"
        }
    }
}
