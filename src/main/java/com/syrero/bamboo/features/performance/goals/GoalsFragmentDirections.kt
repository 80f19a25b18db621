/*
 * Builds NavDirections objects for leaving the goals screen. The companion's factory functions
 * either delegate to shared direction helpers or wrap their arguments in private data classes.
 * Each of those classes pairs a fixed action id with a Bundle. Callers reach every direction only
 * through the companion, because the outer constructor and the action classes are private.
 */
package com.syrero.bamboo.features.performance.goals

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.syrero.bamboo.R
import com.syrero.bamboodata.models.performance.goals.GoalDetailInfo
import com.syrero.android.models.performance.goals.GoalMilestone
import com.syrero.android.models.performance.goals.GoalsInfo
import java.io.Serializable
import app.navigation.AppNavDirections
import navigation.GlobalDirections

/**
 * The private constructor blocks instances, so the class serves only as a namespace for its
 * companion.
 */
class GoalsFragmentDirections private constructor() {

    private data class ActionGoalsFragmentToGoalDetailFragment(
        val employeeId: String,
        val goalId: String
    ) : NavDirections {
        override val actionId: Int = R.id.action_goals_fragment_to_goal_detail_fragment

        override val arguments: Bundle
            get() = Bundle().apply {
                putString("employeeId", employeeId)
                putString("goalId", goalId)
            }
    }

    private data class ActionGoalsFragmentToGoalsFilterFragment(
        val goalsInfo: GoalsInfo?
    ) : NavDirections {
        override val actionId: Int = R.id.action_goals_fragment_to_goals_filter_fragment

        override val arguments: Bundle
            get() = Bundle().apply {
                when {
                    // The check looks at the class rather than the instance, so a null goalsInfo
                    // still takes this branch and stores null under the key.
                    Parcelable::class.java.isAssignableFrom(GoalsInfo::class.java) -> {
                        putParcelable("goalsInfo", goalsInfo)
                    }
                    // Reached only when GoalsInfo is not Parcelable, and the nullable cast lets
                    // null through unchanged.
                    Serializable::class.java.isAssignableFrom(GoalsInfo::class.java) -> {
                        putSerializable("goalsInfo", goalsInfo as Serializable?)
                    }
                    else -> throw UnsupportedOperationException(
                        GoalsInfo::class.java.name + " must implement Parcelable or Serializable or must be an Enum."
                    )
                }
            }
    }

    companion object {
        // Global actions are delegated to the shared directions class.
        fun goalDetailDirections(employeeId: String, goalId: String): NavDirections =
            AppNavDirections.toGoalDetail(employeeId, goalId)

        fun alignGoalsDirections(
            employeeId: String,
            goalInfo: GoalDetailInfo?,
            milestones: Array<GoalMilestone>?,
            canAlignNewGoals: Boolean
        ): NavDirections =
            GlobalDirections.actionToAlignGoals(employeeId, goalInfo, milestones, canAlignNewGoals)

        /**
         * Takes the same arguments as goalDetailDirections but uses this screen's local action
         * instead of the shared helper.
         */
        fun goalDetailAction(employeeId: String, goalId: String): NavDirections =
            ActionGoalsFragmentToGoalDetailFragment(employeeId, goalId)

        /**
         * A null goalsInfo is accepted and ends up as a null bundle entry.
         */
        fun goalsFilterAction(goalsInfo: GoalsInfo?): NavDirections =
            ActionGoalsFragmentToGoalsFilterFragment(goalsInfo)
    }
}
