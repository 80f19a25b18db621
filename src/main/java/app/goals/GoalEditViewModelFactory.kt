/*
 * Builds GoalEditViewModel with the constructor arguments that a no-argument factory cannot
 * supply. Alignment permission defaults to false and the initial milestones to null.
 */
package app.goals

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.syrero.bamboodata.models.performance.goals.GoalDetailInfo
import com.syrero.android.models.performance.goals.GoalMilestone

class GoalEditViewModelFactory(
    private val employeeId: String,
    private val goalDetail: GoalDetailInfo?,
    private val canAlignNewGoals: Boolean = false,
    private val initialMilestones: List<GoalMilestone>? = null
) : ViewModelProvider.NewInstanceFactory() {

    /**
     * The result is cast to T unchecked, so a GoalEditViewModel is returned whatever class is
     * requested.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return GoalEditViewModel(
            employeeId,
            goalDetail,
            canAlignNewGoals,
            initialMilestones
        ) as T
    }
}
