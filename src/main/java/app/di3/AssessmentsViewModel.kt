/*
 * Keeps the assessment screen's state for one employee and review period in a single ActionConfig
 * flow and rebuilds it from PerformanceRepository. loadInitialData, refresh and setReviewPeriod
 * each show loading and launch fetchAndUpdate. fetchAndUpdate derives a view state for each role,
 * the selected role, whether publishing is allowed and the publish dates. Skip and publish-date
 * actions call the repository and, on success, close a dialog and call refresh, so the state is
 * re-fetched after every successful change. The dialog and date setters only copy fields in the
 * flow.
 */
package app.di3

import androidx.lifecycle.viewModelScope
import app.base.viewmodel.EncoreViewModel
import app.state.ActionConfig
import app.state.AssessmentViewState
import assessments.ui.components.AssessorRole
import com.syrero.android.models.performance.assessments.AssessmentBlankState
import com.syrero.android.models.performance.assessments.AssessmentOverviewDetails
import com.syrero.android.models.performance.assessments.AssessmentStatus
import com.syrero.android.models.performance.assessments.AssessmentType
import com.syrero.android.repositories.PerformanceRepository
import java.util.Calendar
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import result.Failure
import result.Success
/**
 * employeeId and initialReviewPeriod are seeded into the initial ActionConfig, so the null checks
 * in the actions pass unless that state is replaced.
 */
class AssessmentsViewModel(
    private val repository: PerformanceRepository,
    private val employeeId: String,
    private val initialReviewPeriod: String,
) : EncoreViewModel() {

    /**
     * Only this class writes the flow, and each write copies the whole ActionConfig; uiState
     * exposes it read-only.
     */
    private val mutableUiState = MutableStateFlow(ActionConfig(employeeId = employeeId, reviewPeriodId = initialReviewPeriod))
    val uiState: StateFlow<ActionConfig> = mutableUiState
    /**
     * Callers show loading before launching this. On success it ends with showEmpty; on failure it
     * shows the error and leaves the state unchanged.
     */
    private suspend fun fetchAndUpdate(reviewPeriodId: String) {
        when (val result = repository.getAssessmentOverview(employeeId, reviewPeriodId)) {
            is Success -> {
                val data = result.data

                data.populatePersons()

                // Takes the first assessment whose type maps to EMPLOYEE and ignores later
                // matches. It is null if the list is null or has no match.
                val selfDetails = data.assessments?.firstOrNull {
                    AssessmentType.valueForType(it.type) == AssessmentType.EMPLOYEE
                }
                val managerDetails = data.assessments?.firstOrNull {
                    AssessmentType.valueForType(it.type) == AssessmentType.MANAGER
                }

                val daysUntilPublished = data.meta?.daysUntilPublished
                val selfState = resolveBlankState(selfDetails, daysUntilPublished)
                val managerState = resolveBlankState(managerDetails, daysUntilPublished)

                // If only the manager assessment exists, the Manager view is forced. If only the
                // self assessment exists, Self is forced. If both or neither exist, the user's
                // current choice is kept.
                val newView = when {
                    selfDetails == null && managerDetails != null -> AssessorRole.Manager
                    managerDetails == null && selfDetails != null -> AssessorRole.Self
                    else -> uiState.value.view // Otherwise keep the currently selected view
                }

                // Both assessments must be COMPLETE, and a missing meta counts as zero days. For
                // example, both complete with daysUntilPublished 3 gives false; with null meta it
                // gives true.
                val canPublish = selfDetails?.status == AssessmentStatus.COMPLETE &&
                        managerDetails?.status == AssessmentStatus.COMPLETE &&
                        (data.meta?.daysUntilPublished ?: 0) == 0

                // pendingDate is reset to the manager's publishDate here, so a date staged with
                // setPendingDate is discarded by every successful fetch.
                mutableUiState.value = mutableUiState.value.copy(
                    overview = data,
                    view = newView,
                    selfState = selfState,
                    managerState = managerState,
                    canPublish = canPublish,
                    pendingDate = managerDetails?.publishDate,
                    publishDate = managerDetails?.publishDate
                )
                showEmpty()
            }
            is Failure -> showErrorMessage(result.error.message ?: "")
        }
    }
    /**
     * A missing assessment maps to Blank UNKNOWN with no day count.
     */
    private fun resolveBlankState(
        details: AssessmentOverviewDetails?,
        daysUntilPublished: Int?
    ): AssessmentViewState {
        if (details == null) return AssessmentViewState.Blank(AssessmentBlankState.UNKNOWN, null)

        // Skipped wins over every other status: either the status or the blank state's
        // validBlankState being SKIPPED is enough.
        val fromSkipped = details.status == AssessmentStatus.SKIPPED ||
                details.blankState?.validBlankState == AssessmentBlankState.SKIPPED

        return if (fromSkipped) {
            AssessmentViewState.Skipped(details.skippedByPerson?.displayName, details.skippedOnDate)
        } else {
            when (details.status) {
                AssessmentStatus.IN_PROGRESS -> AssessmentViewState.Pending
                // A complete assessment with a blank state shows as Blank with the day count;
                // otherwise it shows as Completed with its submitter.
                AssessmentStatus.COMPLETE -> {
                    val blankState = details.blankState
                    if (blankState != null) {
                        AssessmentViewState.Blank(blankState.validBlankState, daysUntilPublished)
                    } else {
                        AssessmentViewState.Completed(
                            details.submittedDate,
                            details.submittedByPerson?.displayName,
                            daysUntilPublished
                        )
                    }
                }
                // NOT_STARTED keeps the day count only when a blank state is present; without one
                // it falls back to UNKNOWN.
                AssessmentStatus.NOT_STARTED -> {
                    val blankState = details.blankState
                    if (blankState != null) {
                        AssessmentViewState.Blank(blankState.validBlankState, daysUntilPublished)
                    } else {
                        AssessmentViewState.Blank(AssessmentBlankState.UNKNOWN, null)
                    }
                }
                else -> AssessmentViewState.Blank(AssessmentBlankState.UNKNOWN, null)
            }
        }
    }
    /**
     * Used by both savePublishDate and shareAssessment. On failure the skip dialog stays open and
     * no refresh happens.
     */
    private fun updatePublishDate(
        employeeId: String,
        reviewPeriodId: String,
        date: Calendar
    ) {
        viewModelScope.launch {
            showLoading()
            when (val result = repository.updateAssessmentPublishDate(employeeId, reviewPeriodId, date)) {
                is Success -> {
                    mutableUiState.value = mutableUiState.value.copy(showSkipDialog = false)
                    showEmpty()
                    refresh()
                }
                is Failure -> showErrorMessage(result.error.message ?: "Error updating publish date")
            }
        }
    }

    /**
     * The ids are read from the current state. A null id stops the call before any loading is
     * shown.
     */
    fun onConfirmSkipAssessment() {
        val state = uiState.value
        val employeeId = state.employeeId
        val reviewPeriodId = state.reviewPeriodId
        if (employeeId == null || reviewPeriodId == null) {
            showErrorMessage("Cannot skip assessment, required information is missing.")
            return
        }

        viewModelScope.launch {
            showLoading()
            when (val result = repository.skipAssessment(employeeId, reviewPeriodId)) {
                is Success -> {
                    // On success this clears showSubmitDialog, not showSkipDialog, before
                    // refreshing.
                    mutableUiState.value = mutableUiState.value.copy(showSubmitDialog = false)
                    showEmpty()
                    refresh()
                }
                is Failure -> showErrorMessage(result.error.message ?: "Error skipping assessment")
            }
        }
    }

    /**
     * Closes the skip dialog and puts pendingDate back to the saved publishDate, dropping any
     * staged date.
     */
    fun applyPendingDate() {
        mutableUiState.value = mutableUiState.value.copy(showSkipDialog = false, pendingDate = uiState.value.publishDate)
    }

    fun dismissDialog() {
        mutableUiState.value = mutableUiState.value.copy(showSubmitDialog = false)
    }

    fun showSkipDialog() {
        mutableUiState.value = mutableUiState.value.copy(showSkipDialog = true)
    }

    /**
     * Only stages the date; nothing is sent until savePublishDate.
     */
    fun setPendingDate(newDate: Calendar) {
        mutableUiState.value = mutableUiState.value.copy(pendingDate = newDate)
    }

    fun savePublishDate() {
        val state = uiState.value
        val employeeId = state.employeeId
        val reviewPeriodId = state.reviewPeriodId
        val pendingDate = state.pendingDate

        // All three values are needed. A null pendingDate, which happens when the manager
        // assessment has no publishDate and nothing has been staged, gives the error message.
        if (employeeId != null && reviewPeriodId != null && pendingDate != null) {
            updatePublishDate(employeeId, reviewPeriodId, pendingDate)
        } else {
            showErrorMessage("Cannot save date, required information is missing.")
        }
    }

    fun setSelectedView(view: AssessorRole) {
        mutableUiState.value = mutableUiState.value.copy(view = view)
    }

    /**
     * Publishes by setting the publish date to the current moment in the default time zone.
     */
    fun shareAssessment() {
        val state = uiState.value
        val employeeId = state.employeeId
        val reviewPeriodId = state.reviewPeriodId

        if (employeeId != null && reviewPeriodId != null) {
            val newDate = Calendar.getInstance()
            updatePublishDate(employeeId, reviewPeriodId, newDate)
        } else {
            showErrorMessage("Cannot share assessment, required information is missing.")
        }
    }

    fun showSubmitDialog() {
        mutableUiState.value = mutableUiState.value.copy(showSubmitDialog = true)
    }

    /**
     * Uses the stored period and falls back to the constructor's period only if the stored one is
     * null.
     */
    fun refresh() {
        showLoading()
        val period = uiState.value.reviewPeriodId ?: initialReviewPeriod
        viewModelScope.launch { fetchAndUpdate(period) }
    }

    fun setReviewPeriod(reviewPeriodId: String) {
        // The period is stored before fetching, so later refreshes and actions use it even if this
        // fetch fails.
        mutableUiState.value = mutableUiState.value.copy(reviewPeriodId = reviewPeriodId)
        showLoading()
        viewModelScope.launch { fetchAndUpdate(reviewPeriodId) }
    }

    /**
     * Always loads initialReviewPeriod, ignoring any period stored by setReviewPeriod.
     */
    override fun loadInitialData() {
        showLoading()
        viewModelScope.launch { fetchAndUpdate(initialReviewPeriod) }
    }
}
