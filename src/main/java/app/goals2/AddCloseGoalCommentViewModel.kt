/*
 * Posts a comment on a goal through PerformanceRepository and reduces the repository's typed
 * result to a plain success or error signal. saveComment hands the repository a private LiveData,
 * and the switchMap over it builds a fresh LiveData for each result that carries only status,
 * message and code, which the base class reads through getCommentLiveData.
 */
package app.goals2

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.switchMap
import app.comments.BaseCommentViewModel
import app.data.state.ApiResult
import app.data.state.OutcomeState
import app.performance.PerformanceRepository
import com.syrero.bamboodata.models.performance.goals.GoalCommentDetails

class AddCloseGoalCommentViewModel(
        private val employeeId: String,
        private val goalId: String
) : BaseCommentViewModel() {

    private val repositoryLazy = lazy { PerformanceRepository() }
    private val commentResultLazy = lazy { MutableLiveData<ApiResult<GoalCommentDetails>>() }
    /**
     * This initializer reads commentResultLiveData, whose getter uses commentResultLazy, so that
     * field must stay declared above this one or construction fails on an uninitialized field.
     */
    private val commentLiveData = commentResultLiveData.switchMap { result: ApiResult<GoalCommentDetails> ->
        val liveData = MutableLiveData<ApiResult<Unit>>()
        // Any status other than SUCCESS or ERROR leaves the new LiveData without a value, so
        // observers see nothing for it.
        when (result.status) {
            OutcomeState.SUCCESS -> liveData.value = ApiResult.success(Unit)
            OutcomeState.ERROR -> liveData.value = ApiResult.error(result.message, result.code)
        }
        liveData
    } as MutableLiveData<ApiResult<Unit>>

    private val repository: PerformanceRepository
        get() = repositoryLazy.value

    private val commentResultLiveData: MutableLiveData<ApiResult<GoalCommentDetails>>
        get() = commentResultLazy.value

    override fun getCommentLiveData(): MutableLiveData<ApiResult<Unit>> {
        return commentLiveData
    }

    override fun saveComment(comment: String) {
        repository.postGoalComment(
                employeeId = employeeId,
                goalId = goalId,
                text = comment,
                liveData = commentResultLiveData
        )
    }
}
