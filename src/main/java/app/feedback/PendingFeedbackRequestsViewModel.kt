/*
 * Keeps a Compose list of pending feedback requests for one employee, seeded with the requests
 * passed to the constructor. refresh fetches the feedback overview for the stored query parameters
 * on the IO dispatcher. It then replaces the list with the overview's pending entries, or empties
 * the list on any exception. dismissRequest asks the repository to delete a request, and the
 * outcome is posted to actionResult as a one-shot event.
 */
package app.feedback

import accessibility.ConsumableEvent
import androidx.compose.runtime.mutableStateListOf
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import android.util.Log
import app.performance.PerformanceRepository
import com.syrero.bamboodata.api.services.PerformanceService
import com.syrero.bamboodata.baseClasses.BaseViewModel
import com.syrero.bamboodata.models.performance.feedback.FeedbackOverviewQueryParams
import com.syrero.android.models.performance.feedback.PendingFeedbackRequest
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class PendingFeedbackRequestsViewModel(
    private val employeeId: String,
    requests: List<PendingFeedbackRequest>,
    private val queryParams: FeedbackOverviewQueryParams,
) : BaseViewModel() {

    private val service: PerformanceRepository by lazy { PerformanceRepository() }

    val actionResult: MutableLiveData<ConsumableEvent<Boolean>> by lazy { MutableLiveData() }

    private val requestList = mutableStateListOf<PendingFeedbackRequest>()

    /**
     * pendingRequests is the same list object as requestList, so later replacements show through
     * it.
     */
    val pendingRequests: List<PendingFeedbackRequest> = requestList.apply {
        clear()
        addAll(requests)
    }

    fun refresh() {
        fetchOverviewPendingRequests()
    }

    private fun fetchOverviewPendingRequests() {
        viewModelScope.launch(Dispatchers.IO) {
            try {
                val nextUrl =
                    PerformanceService.paginatedFeedbackOverviewUrl(employeeId, queryParams)
                val response = service.getFeedbackOverviewSuspend(nextUrl)
                response.populatePersons()
                // The list is cleared only after the fetch and populatePersons succeed. On a
                // failure, the catch block clears it instead.
                requestList.clear()
                response.pending?.forEach {
                    requestList.add(it)
                }

            } catch (e: Exception) {
                requestList.clear()
                Log.e(
                    "PendingFeedbackRequestsFragmentViewModel",
                    "Error: ${e.localizedMessage}"
                )
            }
        }
    }

    fun dismissRequest(requestId: String) {
        service.deleteFeedbackRequest(requestId, actionResult)
    }

}
