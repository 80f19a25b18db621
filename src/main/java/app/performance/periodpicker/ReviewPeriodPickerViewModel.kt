/*
 * Loads an employee's review periods from the repository, sorts them into current and past lists,
 * and tracks which period the user has picked. All state lives in one MutableStateFlow exposed
 * read-only as uiState, and both selectPeriod and each load write new copies of it. refresh and
 * onRetry run the same load, which calls showLoading first and then showEmpty on success or
 * showErrorMessage on failure.
 */
package app.performance.periodpicker

import androidx.lifecycle.viewModelScope
import app.base.viewmodel.EncoreViewModel
import result.Failure
import result.Success
import com.syrero.android.models.Error
import com.syrero.android.models.performance.assessments.ReviewPeriodDetail
import com.syrero.android.repositories.PerformanceRepository
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

internal class ReviewPeriodPickerViewModel(
    private val repository: PerformanceRepository,
    private val employeeId: String,
    private val currentReviewPeriodId: String?,
) : EncoreViewModel() {

    /**
     * Starts with the passed-in period as selected and empty lists, so uiState has a value before
     * any load finishes.
     */
    private val mutableState = MutableStateFlow(
        PeriodPickerState(
            employeeId = employeeId,
            selectedId = currentReviewPeriodId,
        )
    )
    /**
     * The same flow, typed as StateFlow so observers can read it but not write to it.
     */
    val uiState: StateFlow<PeriodPickerState> = mutableState

    fun selectPeriod(periodId: String) {
        // Only the selection changes; the id is not checked against the loaded lists.
        mutableState.value = mutableState.value.copy(selectedId = periodId)
    }

    fun refresh() {
        onRetry()
    }

    override fun onRetry() {
        showLoading()
        viewModelScope.launch {
            // The request runs in viewModelScope, so it is cancelled together with the view model.
            when (val result = repository.getReviewPeriods(employeeId)) {
                is Success -> {
                    val list = result.data
                    val current = mutableListOf<ReviewPeriodDetail>()
                    val past = mutableListOf<ReviewPeriodDetail>()
                    // Split the periods into the current assessment and past ones
                    list.reviewPeriods?.forEach { item ->
                        if (item.isCurrentAssessment == true) {
                            current.add(item)
                        } else {
                            // Reached for both false and null; for example, periods flagged true,
                            // null and false give one current period and two past ones.
                            past.add(item)
                        }
                    }
                    // Both lists are replaced rather than merged, and selectedId is kept; a null
                    // reviewPeriods leaves both lists empty.
                    mutableState.value = mutableState.value.copy(
                        current = current,
                        past = past,
                    )
                    showEmpty()
                }
                else -> {
                    // Results that are neither Success nor Failure leave both the state and the
                    // screen untouched.
                    if (result is Failure) {
                        val error = result.data as Error
                        val errorMessage = error.message ?: ""
                        showErrorMessage(errorMessage)
                    }
                }
            }
        }
    }
}
