package goal.comment

import com.syrero.android.models.Person
import com.syrero.bamboodata.models.performance.goals.GoalCommentDetails
import com.syrero.android.models.performance.goals.GoalMilestone
import com.syrero.android.models.performance.goals.GoalSummaryInfo
import androidx.compose.material.SnackbarHostState

/**
 * Every field has a default, so GoalDetailState() is an empty in-progress state. progress is a var
 * and can change without copy(); each default instance gets its own new SnackbarHostState.
 */
data class GoalDetailState(
    val title: String = "",
    val description: String = "",
    var progress: Int = 0,
    val status: GoalStatus = GoalStatus.IN_PROGRESS,
    val hasAlignedGoal: Boolean = false,
    val hasComments: Boolean = false,
    val hasMilestones: Boolean = false,
    val alignsWithTitle: String? = null,
    val sharedWith: List<Person> = emptyList(),
    val milestones: List<GoalMilestone> = emptyList(),
    val goalInfo: GoalSummaryInfo? = null,
    val comments: List<GoalCommentDetails> = emptyList(),
    val showReopenDialog: Boolean = false,
    val showDeleteDialog: Boolean = false,
    val snackbarHostState: SnackbarHostState = SnackbarHostState()
)
