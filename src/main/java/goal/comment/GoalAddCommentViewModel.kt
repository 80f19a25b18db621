/*
 * Keeps the comment text being typed and posts it for the given employee and goal through the
 * performance repository.
 */
package goal.comment

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import app.data.state.OutcomeState
import app.performance.PerformanceRepository
import com.syrero.bamboodata.baseClasses.BaseViewModel
import com.syrero.bamboodata.baseClasses.BaseViewModelEvents

class GoalAddCommentViewModel(private val employeeId: String, private val goalId: String) :
    BaseViewModel() {

    /**
     * The repository is created on first use, inside saveComment.
     */
    private val repositoryLazy = lazy { PerformanceRepository() }
    private val repository by repositoryLazy

    /**
     * Starts empty, updateComment replaces it, and saveComment sends its current value.
     */
    val comment : MutableState<String> = mutableStateOf("")

    /**
     * Returns true only on SUCCESS. ERROR shows a detail error alert and returns false, and any
     * other status also returns false.
     */
    suspend fun saveComment(): Boolean {
        when(repository.postGoalCommentSuspend(employeeId, goalId, comment.value).status) {
            OutcomeState.SUCCESS -> { return true }
            OutcomeState.ERROR -> { showAlert(BaseViewModelEvents.ErrorEvents.DetailError()) }
        }
        return false
    }

    fun updateComment(newComment: String) {
        comment.value = newComment
    }

}
