/*
 * Loads an employee's goals through PerformanceRepository and publishes them as a StateFlow of
 * GoalsState, where every write replaces the whole state with a copy. fetchGoals runs in
 * viewModelScope. It shows loading and requests goals for the current filter. On success it stores
 * the response, adopts its selected filter and create permission, then rebuilds the filter label.
 * On error it raises a default alert, and loading stops either way. loadGoals fetches only when
 * forced or when nothing has loaded yet. Separate LiveData streams carry goal-selection and action
 * events wrapped in ConsumableEvent.
 */
package app.goals

import accessibility.ConsumableEvent
import app.data.state.OutcomeState
import app.performance.PerformanceRepository
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.syrero.bamboo.R
import com.syrero.bamboodata.BambooApplication
import com.syrero.bamboodata.baseClasses.BaseViewModel
import com.syrero.bamboodata.baseClasses.BaseViewModelEvents
import com.syrero.android.models.performance.goals.GoalsInfo
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import androidx.compose.material.SnackbarHostState

class GoalsViewModel constructor(
    private val employeeId: String
) : BaseViewModel() {
    private var scope: CoroutineScope? = null
    /**
     * Built on first use, which is the first fetchGoals run.
     */
    private val repository by lazy { createRepository() }
    // Its own JVM name keeps the delegate's getter apart from getActionLiveData() below.
    @get:JvmName("actionLiveDataValue")
    private val actionLiveData by lazy { createActionLiveData() }
    private val selectedGoalEvent = MutableLiveData<ConsumableEvent<String?>>()
    private val _state = MutableStateFlow(GoalsState())
    private val stateFlow = _state.asStateFlow()
    val eventQueue = SnackbarHostState()

    private fun createRepository() = PerformanceRepository()

    private fun createActionLiveData() = MutableLiveData<ConsumableEvent<Pair<GoalStatus, String?>>>()

    fun getScope() = scope

    fun setScope(newScope: CoroutineScope?) {
        scope = newScope
    }

    /**
     * True only when the filter id is exactly "status-closed"; a null filter gives false.
     */
    fun isStatusClosed() = _state.value.currentFilter == "status-closed"
    fun getCurrentFilter() = _state.value.currentFilter
    /**
     * Only records the filter; a later fetchGoals sends it, and the response's selectedFilter then
     * overwrites it.
     */
    fun setFilter(newFilter: String?) {
        _state.value = _state.value.copy(currentFilter = newFilter)
    }

    fun getEmployeeId() = employeeId

    /**
     * Empty until goals load, or when the response carries no filters.
     */
    fun getFilters() = _state.value.goalsInfo?.filters ?: emptyList()

    fun selectGoal(goalId: String?) {
        // Each call posts a new event, even for the same id; LiveData's value setter must run on
        // the main thread.
        selectedGoalEvent.value = ConsumableEvent(goalId)
    }

    /**
     * False until goals load, or when canAlign is null.
     */
    fun canAlignGoals() = _state.value.goalsInfo?.canAlign ?: false

    fun getSelectedGoalEvent() = selectedGoalEvent

    /**
     * For example, current filter "f1" matching {id "f1", name "Open", count 3} gives "Open (3)",
     * and a null count gives "(0)"; with no match or no goals the default string resource is used.
     */
    private fun updateFilterName() {
        val defaultFilterName = BambooApplication.instance.getString(R.string.goals_sync_default)
        applyFilterName(_state.value.goalsInfo?.filters?.find {
            it.id == _state.value.currentFilter
        }?.let { "${it.name} (${it.count ?: 0})" } ?: defaultFilterName)
    }

    private fun applyFilterName(newFilterName: String) {
        _state.value = _state.value.copy(currentFilterName = newFilterName)
    }

    /**
     * Each call launches its own coroutine, and a null filter is sent as an empty string.
     */
    fun fetchGoals() {
        viewModelScope.launch {
            showLoading()
            val outcome = repository.getGoalsSuspend(
                getEmployeeId(),
                getCurrentFilter() ?: ""
            )
            when (outcome.status) {
                OutcomeState.SUCCESS -> {
                    // A success with null data is shown as empty rather than as an error.
                    outcome.data?.apply {
                        applyGoals(this)
                        // Must follow applyGoals, which replaces currentFilter, so the label is
                        // built for the filter the server selected.
                        updateFilterName()
                        // Only an explicitly empty goal list counts as empty here
                        showEmptyState(goals?.isEmpty() == true)
                    } ?: kotlin.run {
                        showEmptyState(true)
                    }
                }
                // State is not touched, so any previously loaded goals stay in place.
                OutcomeState.ERROR -> showAlert(BaseViewModelEvents.ErrorEvents.DefaultError())
            }
            stopLoading()
        }
    }

    fun getState(): StateFlow<GoalsState> = stateFlow

    fun getActionLiveData(): MutableLiveData<ConsumableEvent<Pair<GoalStatus, String?>>> = actionLiveData

    /**
     * With false, this fetches only if nothing has loaded; a failed fetch leaves goalsInfo null,
     * so the next call retries.
     */
    fun loadGoals(shouldReloadGoals: Boolean) {
        if (shouldReloadGoals || _state.value.goalsInfo == null) {
            fetchGoals()
        }
    }

    /**
     * Discards any filter set through setFilter in favour of the response's selectedFilter, and
     * maps canCreateGoals to canCreateAndEdit.
     */
    private fun applyGoals(goalsInfo: GoalsInfo) {
        _state.value = _state.value.copy(
            goalsInfo = goalsInfo,
            currentFilter = goalsInfo.selectedFilter,
            canCreateAndEdit = goalsInfo.canCreateGoals
        )
    }
}
