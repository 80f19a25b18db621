/*
 * Holds the state for a feedback overview screen about one employee. Pending requests are fetched
 * once per load() call into a Compose snapshot list, which getPendingRequests exposes. Completed
 * requests are paged through a Pager that is built at construction, mapped to display models and
 * cached in viewModelScope. The loading flag is set to true by refresh, which also reloads the
 * paging items, and is cleared only when the UI calls finishedLoading after that reload.
 */
package app.feedback

import accessibility.ConsumableEvent
import android.util.Log
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.cachedIn
import androidx.paging.compose.LazyPagingItems
import androidx.paging.map
import app.compose.views.FullScreenDialogConfig
import app.performance.PerformanceRepository
import com.syrero.bamboodata.api.services.PerformanceService
import com.syrero.bamboodata.baseClasses.BaseViewModel
import com.syrero.android.models.performance.feedback.CompletedFeedbackRequest
import com.syrero.android.models.performance.feedback.FeedbackOverview
import com.syrero.bamboodata.models.performance.feedback.FeedbackOverviewQueryParams
import com.syrero.android.models.performance.feedback.PendingFeedbackRequest
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

class FeedbackOverviewViewModel(val employeeId: String) : BaseViewModel() {

    // Dependencies - lazy initialized
    private val service: PerformanceRepository by lazy { PerformanceRepository() }

    // Observable state

    val loadingLiveData by lazy { MutableLiveData<ConsumableEvent<Boolean>>() }

    private val pendingRequests = mutableStateListOf<PendingFeedbackRequest>()

    /**
     * This holds the same list instance as pendingRequests, so clear and add calls made by
     * getInitialOverview show through getPendingRequests.
     */
    private var visiblePendingRequests: List<PendingFeedbackRequest> = pendingRequests

    val refreshLiveData by lazy { MutableLiveData<ConsumableEvent<Unit>>() }

    var queryParams = mutableStateOf(FeedbackOverviewQueryParams())
        private set

    // Paging: created once and cached in viewModelScope
    private val completedRequestsCache: Pager<String, CompletedFeedbackRequest> =
        FeedbackOverviewPagingSource.createPager(
            employeeId = employeeId,
            queryParams = queryParams.value
        )

    /**
     * The pager read queryParams.value only when it was built, so replacing that value later does
     * not rebuild it. cachedIn keeps the mapped pages for the ViewModel's lifetime, so collectors
     * that re-subscribe get the cached data instead of a fresh load.
     */
    val completedList = completedRequestsCache.flow
        .map { pagingData ->
            pagingData.map { CompletedFeedbackDisplayModel.fromRequest(it) }
        }
        .cachedIn(viewModelScope)

    /**
     * This reads the current queryParams value on each access, not the value the pager was built
     * with.
     */
    val presetSelection: String
        get() = queryParams.value.presetSelectionValue

    private val loadingState = MutableStateFlow(false)

    var overview = FullScreenDialogConfig("")
        private set

    val searchText = mutableStateOf("")

    /** The confirmation the cancel dialog fills in for the request being cancelled. */
    val cancelMessage = mutableStateOf("")

    // Business logic methods
    fun dismissRequest(requestId: String) {
        service.deleteFeedbackRequest(requestId, loadingLiveData)
    }

    fun finishedLoading() {
        viewModelScope.launch {
            // This is the only place the flag returns to false, so a refresh that is never
            // followed by this call leaves loading showing.
            loadingState.value = false
        }
    }

    fun getPendingRequests(): List<PendingFeedbackRequest> = visiblePendingRequests

    fun getLoadingState(): StateFlow<Boolean> = loadingState.asStateFlow()

    /**
     * The caller passes in the LazyPagingItems it collected from completedList; the flag is raised
     * before the reload so the UI sees loading at once.
     */
    fun refresh(completedList: LazyPagingItems<CompletedFeedbackDisplayModel>) {
        viewModelScope.launch {
            loadingState.value = true
            completedList.refresh()
        }
    }

    fun load() {
        getInitialOverview()
    }

    private fun getInitialOverview() {
        // The fetch runs on the IO dispatcher. Any exception leaves the pending list empty instead
        // of keeping old entries, and the error is only logged.
        viewModelScope.launch(Dispatchers.IO) {
            try {
                val url = PerformanceService.paginatedFeedbackOverviewUrl(
                    employeeId,
                    queryParams.value
                )
                val response: FeedbackOverview = service.getFeedbackOverviewSuspend(url)
                response.populatePersons()
                // Clearing before adding makes a repeated load() replace the pending list instead
                // of appending to it; a null pending field leaves the list empty.
                pendingRequests.clear()
                response.pending?.forEach { pendingRequests.add(it) }
            } catch (e: Exception) {
                pendingRequests.clear()
                Log.e("FeedbackOverviewViewModel", "Error: ${e.localizedMessage}")
            }
        }
    }
}
