/*
 * Posts a comment on one employee's goal and reports the outcome as a result with no payload.
 * saveComment hands resultLiveData to the repository, and commentResult re-maps each value that
 * arrives there into an ApiResult<Unit>. getCommentLiveData exposes that mapped stream to the base
 * comment view model.
 */
package app.goals.ui

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.switchMap
import app.data.state.ApiResult
import app.comments.BaseCommentViewModel
import app.data.state.OutcomeState
import app.performance.PerformanceRepository
import com.syrero.bamboodata.models.performance.goals.GoalCommentDetails

class AddCommentViewModel(
    private val employeeId: String,
    private val goalId: String,
) : BaseCommentViewModel() {

    private val repository: PerformanceRepository by lazy { createRepository() }
    private val resultLiveData: MutableLiveData<ApiResult<GoalCommentDetails>> by lazy { newLiveData() }

    /**
     * switchMap swaps in the LiveData built by mapToUnitResult for each new value of
     * resultLiveData, so observers only follow the latest mapped outcome.
     */
    @Suppress("UNCHECKED_CAST")
    private val commentResult: MutableLiveData<ApiResult<Unit>> = resultLiveData.switchMap {
        mapToUnitResult(it)
    } as MutableLiveData<ApiResult<Unit>>

    override fun getCommentLiveData(): MutableLiveData<ApiResult<Unit>> = commentResult

    private fun newLiveData() = MutableLiveData<ApiResult<GoalCommentDetails>>()

    private fun mapToUnitResult(result: ApiResult<GoalCommentDetails>): LiveData<ApiResult<Unit>> {
        val responseLiveData = MutableLiveData<ApiResult<Unit>>()
        // SUCCESS drops the returned comment details, and ERROR carries over only the message and
        // code.
        when (result.status) {
            OutcomeState.SUCCESS -> responseLiveData.value = ApiResult.success(Unit)
            OutcomeState.ERROR -> responseLiveData.value = ApiResult.error(
                msg = result.message,
                code = result.code
            )
        }
        return responseLiveData
    }

    private fun createRepository() = PerformanceRepository()

    override fun saveComment(comment: String) {
        repository.postGoalComment(employeeId, goalId, comment, resultLiveData)
    }
}
