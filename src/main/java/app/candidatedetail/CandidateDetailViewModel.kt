/*
 * Holds the state of one application's candidate detail screen. It asks ApplicationListViewModel
 * to load the detail and the tab counts. It then switch-maps each result into LiveData that the
 * screen observes. Each successful load also refreshes the cached comment, email and event counts
 * that getCountForTab reads. The ...Trigger properties carry one-shot ConsumableEvent signals
 * between parts of the screen, and refreshAll and postComment post to some of them.
 */
package app.candidatedetail

import accessibility.ConsumableEvent
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.switchMap
import app.applicants.ApplicationListViewModel
import app.data.state.ApiResult
import app.data.state.OutcomeState
import ats.search.SearchQueryController
import com.syrero.bamboodata.api.models.CommentBodyInfo
import com.syrero.bamboodata.api.services.RecentlyViewedType
import com.syrero.bamboodata.baseClasses.BaseViewModel
import com.syrero.bamboodata.baseClasses.BaseViewModelEvents
import com.syrero.android.models.ats.ApplicationDetail
import com.syrero.android.models.ats.CandidateDetailsCounts
import java.util.Calendar

class CandidateDetailViewModel constructor(val applicationId: Int): BaseViewModel() {

    /**
     * Used only by markRecentlyViewed to record the recently viewed entry.
     */
    private val detailsRepository by lazy { SearchQueryController() }
    /**
     * Although this is lazy, it is created during construction, because the detailLiveData and
     * countsLiveData initializers below read it.
     */
    private val applicationRepository by lazy { ApplicationListViewModel() }

    val commentsTrigger by lazy { MutableLiveData<ConsumableEvent<Unit>>() }
    val eventsTrigger by lazy { MutableLiveData<ConsumableEvent<Unit>>() }
    val emailsTrigger by lazy { MutableLiveData<ConsumableEvent<Unit>>() }
    val deleteTrigger by lazy { MutableLiveData<ConsumableEvent<Unit>>() }
    val dateTrigger by lazy { MutableLiveData<ConsumableEvent<Calendar>>() }
    val openTrigger by lazy { MutableLiveData<ConsumableEvent<Unit>>() }
    val refreshTrigger by lazy { MutableLiveData<ConsumableEvent<Unit>>() }
    val commentSubmitTrigger by lazy { MutableLiveData<ConsumableEvent<Pair<CommentBodyInfo, String?>>>() }

    var applicationDetail: ApplicationDetail? = null
        private set
    var commentCount: Int? = null
        private set
    var eventCount: Int? = null
        private set
    private var emailCount: Int? = null

    /**
     * Each new detail result is turned into a fresh LiveData by mapDetailResource. A result that
     * is not a success produces one that never emits.
     */
    val detailLiveData: LiveData<ApplicationDetail?> = applicationRepository.detail.switchMap { mapDetailResource(it) }

    val countsLiveData: LiveData<Unit> = applicationRepository.counts.switchMap { mapCountsResource(it) }

    /**
     * Reloads only when nothing has been emitted yet, unless forceRefresh is set.
     */
    fun fetchDetail(forceRefresh: Boolean = false) {
        // The value stays null until a successful detail has been delivered, so a plain call made
        // before then loads again.
        if (detailLiveData.value == null || forceRefresh) {
            applicationRepository.loadDetail(applicationId.toString())
        }
    }

    fun fetchCounts(forceRefresh: Boolean = false) {
        // countsLiveData only emits Unit, so a non-null value just means that a count load has
        // succeeded.
        if (countsLiveData.value == null || forceRefresh) {
            applicationRepository.loadCounts(applicationId.toString())
        }
    }

    // The first tab (info) never shows a count.
    fun getCountForTab(tabIndex: Int): Int {
        // For example, with commentCount 4 and emailCount null, tab 1 gives 4 and tab 2 gives 0.
        // eventCount is never returned here.
        return when (tabIndex) {
            1 -> commentCount ?: 0
            0 -> 0
            else -> emailCount ?: 0
        }
    }

    fun postComment(commentInfo: CommentBodyInfo, firstName: String? = null) {
        // postValue lets this be called from any thread. Observers receive the pair on the main
        // thread.
        commentSubmitTrigger.postValue(ConsumableEvent(Pair(commentInfo, firstName)))
    }

    fun markRecentlyViewed() {
        // An id of -1 is skipped. firstLoad is cleared before the call, so later calls do nothing
        // unless firstLoad is set true again.
        if (applicationId != -1 && firstLoad) {
            firstLoad = false
            detailsRepository.addRecentlyViewed(applicationId, RecentlyViewedType.Application)
        }
    }


    fun refreshAll() {
        // Signals the comment, email and event lists to reload. The counts are not refetched here.
        commentsTrigger.postValue(ConsumableEvent(Unit))
        emailsTrigger.postValue(ConsumableEvent(Unit))
        eventsTrigger.postValue(ConsumableEvent(Unit))
    }

    private fun mapDetailResource(resource: ApiResult<ApplicationDetail>?): MutableLiveData<ApplicationDetail?> {
        // switchMap observes this new LiveData in place of the previous one.
        return MutableLiveData<ApplicationDetail?>().apply {
            when (resource?.status) {
                OutcomeState.SUCCESS -> {
                    // The count fields and applicationDetail are set right away, before postValue
                    // delivers the detail, so they are already current when observers run. A
                    // success with null data changes nothing.
                    resource?.data?.let {
                        commentCount = it.commentCount
                        emailCount = it.emailCount
                        eventCount = it.eventCount
                        applicationDetail = it
                        postValue(it)
                    }
                }
                OutcomeState.ERROR -> {
                    // On error the previous detail and counts are kept, and the returned LiveData
                    // never emits.
                    showAlert(BaseViewModelEvents.ErrorEvents.DefaultError())
                    stopLoading()
                }
                else -> {
                }
            }
        }
    }

    private fun mapCountsResource(resource: ApiResult<CandidateDetailsCounts>?): MutableLiveData<Unit> {
        return MutableLiveData<Unit>().apply {
            when (resource?.status) {
                OutcomeState.SUCCESS -> {
                    val counts = resource?.data
                    // Unlike the detail path, a success with null data sets all three counts to
                    // null. Any other status leaves the counts alone and shows no alert.
                    commentCount = counts?.commentCount
                    emailCount = counts?.emailCount
                    eventCount = counts?.eventCount
                    postValue(Unit)
                }
                else -> {
                }
            }
        }
    }

}
