/*
 * Holds the editable filter state for one employee's feedback: the reviewer people, the reviewer
 * ids the user has toggled, a preset choice and a start and end date. refresh asks the repository
 * to fill a LiveData that the screen observes, and handleResource copies a delivered result into
 * the Compose people list. applyQueryParams loads a FeedbackOverviewQueryParams into this state,
 * and saveToQueryParams writes it back.
 */
package app.feedback

import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.MutableLiveData
import app.data.state.ApiResult
import app.data.state.OutcomeState
import app.performance.PerformanceRepository
import com.syrero.bamboodata.baseClasses.BaseViewModel
import com.syrero.bamboodata.baseClasses.BaseViewModelEvents
import com.syrero.android.models.Person
import com.syrero.bamboodata.models.performance.feedback.FeedbackOverviewQueryParams
import java.util.Calendar

class FeedbackFilterViewModel(
    private val employeeId: String
) : BaseViewModel() {

    // State
    private val repository: PerformanceRepository by lazy {
        PerformanceRepository()
    }

    private val filterOptions: MutableLiveData<ApiResult<List<Person>>> by lazy {
        MutableLiveData()
    }

    /**
     * The dates are read from or written to queryParams only when the preset equals this marker.
     */
    private val customRangeValue = "customDateRange"

    // UI
    val showStartDatePicker = mutableStateOf(false)
    val showEndDatePicker = mutableStateOf(false)

    // Data
    var startDate: Calendar = Calendar.getInstance()
    var endDate: Calendar = Calendar.getInstance()
    var queryParams: FeedbackOverviewQueryParams = FeedbackOverviewQueryParams()
    private val peopleList = mutableStateListOf<Person>()
    val people: List<Person> = peopleList
    private val selectedUserIds = mutableStateListOf<Int>()
    private val presetSelection = mutableStateOf("")

    init {
        // Set default startDate to 6 months ago
        startDate.add(Calendar.MONTH, -6)
    }

    /**
     * When force is false nothing is fetched. The repository delivers the result into
     * filterOptions; nothing is returned here.
     */
    fun refresh(force: Boolean = true) {
        if(force) {
            reloadFeedback()
        }
    }

    private fun reloadFeedback() {
        repository.getFeedbackReviewers(employeeId, filterOptions)
    }

    fun getResults(): MutableLiveData<ApiResult<List<Person>>> = filterOptions

    fun isUserSelected(userId: Int): Boolean {
        return selectedUserIds.contains(userId)
    }

    fun isPresetSelected(date: String): Boolean {
        return presetSelection.value == date
    }

    /**
     * A null id is ignored. Otherwise the id is removed if present and added if absent, so
     * toggling alone never creates duplicates.
     */
    fun toggleUser(userId: Int?) {
        userId?.let {
            if (it in selectedUserIds) {
                selectedUserIds.remove(it)
            } else {
                selectedUserIds.add(it)
            }
        }
    }

    fun setSelectedPreset(date: String) {
        presetSelection.value = date
    }

    private fun joinUserIds(): String {
        return selectedUserIds.joinToString(", ")
    }

    fun getCustomRangeValue() = customRangeValue

    fun handleResource(data: ApiResult<List<Person>>) {
        when (data.status) {
            // A null payload on success clears the list. Any other status leaves it unchanged.
            OutcomeState.SUCCESS -> {
                peopleList.clear()
                peopleList.addAll(data.data ?: emptyList())
            }
            OutcomeState.ERROR -> {
                showAlert(BaseViewModelEvents.ErrorEvents.DefaultError())
            }
        }
    }

    fun applyQueryParams() {
        presetSelection.value = queryParams.presetSelectionValue
        if (presetSelection.value == customRangeValue) {
            // Missing saved dates fall back to the same six-month default that init uses.
            startDate =
                queryParams.startDate ?: Calendar.getInstance().apply {
                    add(
                        Calendar.MONTH,
                        -6
                    )
                }
            endDate = queryParams.endDate ?: Calendar.getInstance()
        }
        queryParams.reviewerUserIds?.let {
            if (it.isNotEmpty()) {
                // Parses the form written by joinUserIds, so "3, 17" becomes [3, 17]. A
                // non-numeric item throws NumberFormatException.
                val userIds = it.split(",").map { item -> item.replace(" ", "") }.map { id -> id.toInt() }
                selectedUserIds.clear()
                selectedUserIds.addAll(userIds)
            }
        }
    }

    fun saveToQueryParams() {
        queryParams.presetSelectionValue = presetSelection.value
        if (presetSelection.value == customRangeValue) {
            queryParams.startDate = startDate
            queryParams.endDate = endDate
        }
        // This is always overwritten. With no selection it becomes an empty string, which
        // applyQueryParams skips when reading it back.
        queryParams.reviewerUserIds = joinUserIds()
    }
}
