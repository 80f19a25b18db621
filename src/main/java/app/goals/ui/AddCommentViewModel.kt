package app.goals.ui

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import app.comments.BaseCommentViewModel
import app.data.state.OutcomeState
import app.performance.PerformanceRepository
import com.syrero.bamboodata.api.repositories.ResourceBasic
import com.syrero.bamboodata.models.performance.goals.GoalCommentDetails

class AddCommentViewModel(
    private val employeeId: String,
    private val goalId: String,
) : BaseCommentViewModel() {

    private val repository: PerformanceRepository by lazy { createRepository() }
    private val resultLiveData: MutableLiveData<ResourceBasic<GoalCommentDetails>> by lazy { newLiveData() }

    @Suppress("UNCHECKED_CAST")
    override val commentResult: MutableLiveData<ResourceBasic<Unit>> = Transformations.switchMap(resultLiveData) {
        mapToUnitResult(it)
    } as MutableLiveData<ResourceBasic<Unit>>

    private fun newLiveData() = MutableLiveData<ResourceBasic<GoalCommentDetails>>()

    private fun mapToUnitResult(result: ResourceBasic<GoalCommentDetails>): LiveData<ResourceBasic<Unit>> {
        val responseLiveData = MutableLiveData<ResourceBasic<Unit>>()
        // Any status other than SUCCESS or ERROR leaves the returned LiveData without a value, so
        // observers receive nothing for it.
        when (result.status) {
            OutcomeState.SUCCESS -> responseLiveData.value = ResourceBasic.success(Unit)
            OutcomeState.ERROR -> responseLiveData.value = ResourceBasic.error(
                message = result.message,
                currentErrorCode = result.errorCode
            )
        }
        return responseLiveData
    }

    private fun createRepository() = PerformanceRepository()

    override fun submitComment(comment: String) {
        // The repository delivers its result into resultLiveData, which drives commentResult.
        repository.addComment(employeeId, goalId, comment, resultLiveData)
    }
}
