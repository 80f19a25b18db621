/*
 * Loads one employee's current assessments and exposes them as LiveData. loadAssessments starts
 * the loading state and asks the repository to write an ApiResult into assessmentsResult. The
 * assessments switchMap then turns each result into data, an empty state or an error alert, and
 * ends loading. Separately, review cycles are pushed in through updateReviewCycles and scanned by
 * hasPendingAssessments.
 */
package app.nav.flow

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.switchMap
import accessibility.ConsumableEvent
import app.data.state.ApiResult
import app.data.state.OutcomeState
import app.performance.PerformanceRepository
import com.syrero.bamboodata.baseClasses.BaseViewModel
import com.syrero.bamboodata.baseClasses.BaseViewModelEvents
import com.syrero.android.models.performance.assessments.AssessmentStatus
import com.syrero.android.models.performance.assessments.CurrentAssessments
import com.syrero.android.models.performance.assessments.ReviewCycle

class AssessmentsViewModel(private val employeeId : String) : BaseViewModel() {

    private val repository by lazy {
        PerformanceRepository()
    }

    private val assessmentsResult by lazy {
        MutableLiveData<ApiResult<CurrentAssessments>>()
    }

    val refreshResult by lazy {
        MutableLiveData<ConsumableEvent<Unit>>()
    }

    /**
     * Each result emission yields a fresh LiveData, which only gets a value on a SUCCESS that
     * carries data.
     */
    val assessments = assessmentsResult.switchMap {
        val data = MutableLiveData<CurrentAssessments>()
        when (it?.status) {
            // The assignment in let yields Unit, never null, so the empty state is shown only when
            // a SUCCESS has null data.
            OutcomeState.SUCCESS -> it?.data?.let { current -> data.value = current } ?: showEmptyState(true)
            OutcomeState.ERROR -> showAlert(BaseViewModelEvents.ErrorEvents.DefaultError())
            else -> { }
        }
        // This runs for every emission, whatever its status, so any result posted to
        // assessmentsResult clears the loading indicator.
        stopLoading()
        data
    }

    private fun fetchAssessments() {
        repository.fetchCurrentAssessments(employeeId, assessmentsResult)
    }

    private var reviewCycles: List<ReviewCycle>? = listOf()

    fun updateReviewCycles(cycles: List<ReviewCycle>?) {
        reviewCycles = cycles
    }

    /**
     * It returns true at the first NOT_STARTED or IN_PROGRESS assessment. Null period or
     * assessment lists are skipped. The elvis fires only when reviewCycles itself is null, because
     * forEach returns Unit.
     */
    fun hasPendingAssessments(): Boolean {
        reviewCycles?.forEach { cycle ->
            cycle.reviewPeriods?.forEach { period ->
                period.assessments?.forEach { assessment ->
                    if (assessment.status == AssessmentStatus.NOT_STARTED || assessment.status == AssessmentStatus.IN_PROGRESS) {
                        return true
                    }
                }
            }
        } ?: return false
        return false
    }

    fun loadAssessments(force: Boolean) {
        // Without force, a fetch happens only while assessmentsResult still holds no value, so
        // repeat calls reuse the result that is already loaded.
        if (force || assessmentsResult.value == null) {
            startLoading(true)
            fetchAssessments()
        }
    }
}
