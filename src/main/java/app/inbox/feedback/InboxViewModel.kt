/*
 * Loads the feedback inbox summary. refresh starts loading and asks an InboxRepository, created
 * lazily on first use, to fill summaryLiveData for a feedback-only query of 50 items per page.
 */
package app.inbox.feedback

import accessibility.ConsumableEvent
import androidx.lifecycle.MutableLiveData
import app.data.state.ApiResult
import app.inbox.InboxRepository
import com.syrero.bamboodata.baseClasses.BaseViewModel
import com.syrero.android.models.inbox.InboxItemType
import com.syrero.android.models.inbox.InboxQuery
import com.syrero.android.models.inbox.InboxSummary
import com.syrero.bamboodata.models.performance.feedback.PendingFeedbackRequest

class InboxViewModel : BaseViewModel() {
    private val repository by lazy { createRepository() }

    private fun fetchFeedbackSummary() {
        val query = InboxQuery(feedbackTypeFilter = InboxItemType.Feedback, pageSize = pageSize)
        repository.loadInboxItemsFor(query, summaryLiveData)
    }

    private val pageSize = "50"
    var page = 0

    private val summaryLiveData = MutableLiveData<ApiResult<InboxSummary>>()
    fun getSummaryLiveData() = summaryLiveData
    val refreshEvent = MutableLiveData<ConsumableEvent<Unit>>()

    private val pendingFeedbackLiveData = MutableLiveData<List<PendingFeedbackRequest>>()
    fun getPendingFeedback() = pendingFeedbackLiveData

    fun refresh(forceRefresh: Boolean = false) {
        // Without forceRefresh, a load starts only while no summary value is set. For example, a
        // later refresh() after a summary has arrived makes no request.
        if (forceRefresh || summaryLiveData.value == null) {
            startLoading()
            fetchFeedbackSummary()
        }
    }

    private fun createRepository() = InboxRepository()

}
