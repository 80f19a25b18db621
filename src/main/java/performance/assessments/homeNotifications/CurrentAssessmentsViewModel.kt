/*
 * Loads an employee's current assessments from PerformanceRepository and picks either the self or
 * the manager review cycles. It flattens those cycles into status-sorted rows and publishes them
 * through uiState. loadEmployee stores the employee id and mode in mutable fields and then starts
 * the load, so the fetch reads whatever values were last set. On success the coroutine writes the
 * rows and the open flag into state and then switches the view state. On failure it only shows the
 * error message, and earlier rows stay in place.
 */
package performance.assessments.homeNotifications

import app.base.viewmodel.EncoreViewModel
import app.base.viewmodel.ErrorMessageRepository
import androidx.lifecycle.viewModelScope
import com.syrero.android.models.performance.assessments.AssessmentStatus
import com.syrero.android.models.performance.assessments.ReviewCycle
import com.syrero.android.repositories.PerformanceRepository
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import result.Failure
import result.Success

class CurrentAssessmentsViewModel(
    private val performanceRepository: PerformanceRepository,
    errorMessageRepository: ErrorMessageRepository,
) : EncoreViewModel(errorMessageRepository) {
    /**
     * Only this class writes the state; observers get the read-only uiState.
     */
    private val mutableState = MutableStateFlow(CurrentAssessmentsState())
    val uiState = mutableState.asStateFlow()

    private var employeeId: String = ""
    private var isSelfAssessment: Boolean = true

    /**
     * Both fields must be set before loadInitialData runs, because the repository call and the
     * self/manager choice read them.
     */
    fun loadEmployee(employeeId: String, isSelfAssessment: Boolean) {
        this.employeeId = employeeId
        this.isSelfAssessment = isSelfAssessment
        loadInitialData()
    }

    override fun loadInitialData() {
        showLoading()
        viewModelScope.launch {
            when (val response = performanceRepository.getCurrentAssessments(employeeId)) {
                is Success -> {
                    // If the chosen group is null, reviewCycles is null, and both helpers below
                    // treat that as having no assessments.
                    val reviewCycles = if (isSelfAssessment) {
                        response.data.selfAssessments?.reviewCycles
                    } else {
                        response.data.managerAssessments?.reviewCycles
                    }
                    val assessments = flattenAssessments(reviewCycles)
                    mutableState.update { state ->
                        state.copy(
                            assessments = assessments,
                            hasOpenAssessments = hasOpenAssessments(reviewCycles),
                        )
                    }
                    // The view state changes only after the rows and the flag have been written.
                    showEmpty()
                }
                is Failure -> {
                    showErrorMessage(response.error.message)
                }
            }
        }
    }

    /**
     * True when any assessment at any depth has status NOT_STARTED or IN_PROGRESS. A null list at
     * any level counts as none, and `== true` turns the null results into false. For example,
     * statuses [COMPLETE, SKIPPED] give false, and adding one IN_PROGRESS gives true.
     */
    private fun hasOpenAssessments(reviewCycles: List<ReviewCycle>?): Boolean {
        return reviewCycles?.any { reviewCycle ->
            reviewCycle.reviewPeriods?.any { reviewPeriod ->
                reviewPeriod.assessments?.any { assessment ->
                    assessment.status == AssessmentStatus.NOT_STARTED || assessment.status == AssessmentStatus.IN_PROGRESS
                } == true
            } == true
        } ?: false
    }

    /**
     * Null cycle names and period ids become empty strings. sortedWith is stable, so rows with the
     * same status keep their cycle and period order. For example, [COMPLETE a, IN_PROGRESS b, null
     * c, IN_PROGRESS d] becomes [b, d, a, c].
     */
    private fun flattenAssessments(reviewCycles: List<ReviewCycle>?): List<SortedAssessment> {
        val flattenedAssessments = reviewCycles?.flatMap { reviewCycle ->
            reviewCycle.reviewPeriods?.flatMap { reviewPeriod ->
                reviewPeriod.assessments?.map { assessment ->
                    SortedAssessment(
                        reviewCycleName = reviewCycle.reviewCycleName.orEmpty(),
                        reviewPeriodId = reviewPeriod.reviewPeriodId.orEmpty(),
                        assessment = assessment,
                    )
                }.orEmpty()
            }.orEmpty()
        }.orEmpty()

        // Sort by InProgress(0) → NotStarted(1) → Complete(2) → Skipped(3) → no status(4)
        return flattenedAssessments.sortedWith(StatusOrderComparator())
    }

    private class StatusOrderComparator : Comparator<SortedAssessment> {
        override fun compare(a: SortedAssessment, b: SortedAssessment): Int {
            val orderA = priorityOrder(a.assessment.status)
            val orderB = priorityOrder(b.assessment.status)
            return compareValues(orderA, orderB)
        }

        /**
         * The when must cover every enum value plus null, so adding a new status fails to compile
         * until it is given a rank.
         */
        private fun priorityOrder(status: AssessmentStatus?): Int = when (status) {
            AssessmentStatus.IN_PROGRESS -> 0
            AssessmentStatus.NOT_STARTED -> 1
            AssessmentStatus.COMPLETE -> 2
            AssessmentStatus.SKIPPED -> 3
            null -> 4
        }
    }
}
