/*
 * Passes the employee id, the initial pending requests and the overview query parameters to a new
 * PendingFeedbackRequestsViewModel. The result is cast unchecked to whatever ViewModel type the
 * provider asks for.
 */
package app.feedback

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.syrero.bamboodata.models.performance.feedback.FeedbackOverviewQueryParams
import com.syrero.android.models.performance.feedback.PendingFeedbackRequest

class PendingFeedbackRequestsViewModelFactory(
    private val employeeId: String,
    private val requests: List<PendingFeedbackRequest>,
    private val queryParams: FeedbackOverviewQueryParams,
) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return PendingFeedbackRequestsViewModel(
            employeeId,
            requests,
            queryParams,
        ) as T
    }
}
