/*
 * Passes an employee id, an optional goal to edit, a flag for aligning new goals and optional
 * milestones into each AddEditGoalViewModel that a ViewModelProvider requests through this
 * factory.
 */
package app.goals.addupdate

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.syrero.bamboodata.models.performance.goals.GoalDetailInfo
import com.syrero.android.models.performance.goals.GoalMilestone

class AddEditGoalViewModelFactory(
    private val employeeId: String,
    private val editGoal: GoalDetailInfo?,
    private val canAlignNewGoals: Boolean = false,
    private val milestones: List<GoalMilestone>? = null
) : ViewModelProvider.NewInstanceFactory() {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // modelClass is not checked, so every request gets an AddEditGoalViewModel cast to T.
        return AddEditGoalViewModel(
            employeeId,
            editGoal,
            canAlignNewGoals,
            milestones
        ) as T
    }
}
