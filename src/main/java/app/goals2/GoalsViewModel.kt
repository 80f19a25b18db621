/*
 * Loads an employee's goals for a chosen filter and exposes them along with UI state derived from
 * the response. loadGoals starts loading and asks the repository to post into goalsResultLiveData.
 * The switchMap over that LiveData stores goalsInfo, adopts the server's selected filter,
 * refreshes the subtitle and create permission, then stops loading. Its body runs only while
 * goalsInfoLiveData has an active observer, so a screen must observe it for results to be applied.
 */
package app.goals2

import accessibility.ConsumableEvent
import androidx.databinding.ObservableField
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.switchMap
import app.data.state.ApiResult
import app.data.state.OutcomeState
import app.performance.PerformanceRepository
import com.syrero.bamboo.R
import com.syrero.bamboodata.BambooApplication
import com.syrero.bamboodata.baseClasses.BaseViewModel
import com.syrero.bamboodata.baseClasses.BaseViewModelEvents
import com.syrero.android.models.performance.goals.GoalsInfo
import com.syrero.android.stores.EmployeeStore

class GoalsViewModel : BaseViewModel() {
    /**
     * Defaults to the signed-in employee; a caller can set another id before loadGoals to fetch
     * that employee's goals.
     */
    var employeeId = EmployeeStore.getCurrentEmployeeId()
    var goalsInfo: GoalsInfo? = null
        private set
    var selectedFilter: String? = null
    val subtitle = ObservableField<CharSequence>("")
    val canCreateGoals = ObservableField(false)

    private val goalsRepositoryLazy = lazy { PerformanceRepository() }
    private val goalsResultLazy = lazy { MutableLiveData<ApiResult<GoalsInfo>>() }
    private val titleLiveDataLazy = lazy { MutableLiveData<ConsumableEvent<String>>() }
    val goalIdLiveData = MutableLiveData<String?>()
    val canAlignGoals: Boolean
        get() = goalsInfo?.canAlign ?: false
    val isClosedFilter: Boolean
        get() = (selectedFilter == "status-closed")
    val isInProgressFilter: Boolean
        get() = (selectedFilter == "status-inProgress")

    /**
     * Relies on goalsResultLazy being declared above. A success whose data is null emits nothing
     * and keeps the old goalsInfo, but loading still stops.
     */
    val goalsInfoLiveData: LiveData<GoalsInfo> = goalsResultLiveData.switchMap { result: ApiResult<GoalsInfo> ->
        val liveData = MutableLiveData<GoalsInfo>()
        when (result.status) {
            OutcomeState.SUCCESS -> {
                result.data?.let { goalsInfo ->
                    this.goalsInfo = goalsInfo
                    canCreateGoals.set(goalsInfo.canCreateGoals)
                    // The server's value replaces the filter sent in loadGoals, so the selection
                    // and subtitle follow what the response reports, even null.
                    selectedFilter = this.goalsInfo?.selectedFilter
                    updateSubtitle()
                    liveData.value = goalsInfo
                }
            }
            OutcomeState.ERROR -> showAlert(BaseViewModelEvents.ErrorEvents.DefaultError())
        }
        stopLoading()
        liveData
    }

    private val goalsRepository: PerformanceRepository
        get() = goalsRepositoryLazy.value

    private val goalsResultLiveData: MutableLiveData<ApiResult<GoalsInfo>>
        get() = goalsResultLazy.value

    val titleLiveData: MutableLiveData<ConsumableEvent<String>>
        get() = titleLiveDataLazy.value

    private fun updateSubtitle() {
        // Subtitle contains selected filter name
        val context = BambooApplication.getInstance()
        val unknownFilter = context.getString(R.string.goals_unknown_filter)
        var filterName = unknownFilter
        val selectedGoalFilter = goalsInfo
            ?.filters
            ?.find { goalFilterInfo -> goalFilterInfo.id == selectedFilter }
        // When no filter id matches, including when goalsInfo or its filters are null, the
        // subtitle stays the unknown-filter string.
        if (null != selectedGoalFilter) {
            // A filter named "Open" with a null count gives "Open (0)".
            filterName = "${selectedGoalFilter.name} (${selectedGoalFilter.count ?: 0})"
        }
        subtitle.set(filterName)
    }

    fun postGoalId(goalId: String?) {
        // postValue allows calls from any thread; observers get the id later on the main thread,
        // and only the last of several quick posts.
        goalIdLiveData.postValue(goalId)
    }

    fun loadGoals() {
        startLoading()
        goalsRepository.getGoals(
                employeeId = employeeId,
                filter = selectedFilter,
                liveData = goalsResultLiveData,
        )
    }
}
