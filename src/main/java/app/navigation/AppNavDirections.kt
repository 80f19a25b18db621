package app.navigation

import android.os.Bundle
import androidx.navigation.NavDirections
import com.syrero.bamboo.R
import com.syrero.android.models.performance.goals.GoalMilestone
import com.syrero.bamboodata.models.performance.goals.GoalDetailInfo

/**
 * Global goal actions the goal lists share: a goal's detail by employee and goal id, and the goal
 * editor for a goal with its milestones.
 */
object AppNavDirections {
    fun toGoalDetail(employeeId: String, goalId: String): NavDirections = GoalDetail(employeeId, goalId)

    fun toGoalWithMilestones(
        employeeId: String,
        goalInfo: GoalDetailInfo?,
        milestones: Array<GoalMilestone?>?,
        canAlignNewGoals: Boolean
    ): NavDirections =
        NavGraphDirections.createGoalEdit(employeeId, goalInfo, milestones?.filterNotNull()?.toTypedArray(), canAlignNewGoals)

    private data class GoalDetail(val employeeId: String, val goalId: String) : NavDirections {
        override val actionId: Int = R.id.action_global_goalDetailFragment

        override val arguments: Bundle
            get() = Bundle().apply {
                putString("employeeId", employeeId)
                putString("goalId", goalId)
            }
    }
}
