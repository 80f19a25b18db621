/*
 * Backs a hiring search screen by turning loads from JobListRepository and SearchQueryController
 * into LiveData for the UI. Each source goes through switchMap, so every emitted Resource2
 * produces a fresh LiveData that holds a value only on a usable success. Empty results raise the
 * empty-state flag, and errors raise an alert; both paths stop loading. Plain fields hold the
 * query text, the search mode and a pending-reload flag for the screen to set and read, while
 * deep-link data lives in StartupStore.
 */
package hiring

import ats.search.SearchQueryController
import app.data.state.LoadState
import app.data.state.Resource2
import app.jobs.JobListRepository
import com.syrero.bamboodata.baseClasses.BaseViewModel
import com.syrero.bamboodata.baseClasses.BaseViewModelEvents
import com.syrero.android.models.ats.Application
import com.syrero.android.models.ats.JobInfo
import com.syrero.android.models.ats.RecentlyViewedItem
import com.syrero.android.models.ats.SearchResults
import com.syrero.bamboodata.sharedFunctionality.deepLinks.ParsedDeepLink
import com.syrero.bamboodata.stores.StartupStore
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.switchMap

class SearchViewModel : BaseViewModel() {

    private val repository: JobListRepository by lazy { createRepository() }
    /**
     * The mappers set this to true when a finished load has nothing to show and to false when it
     * has something.
     */
    private val emptyStateLiveData: MutableLiveData<Boolean> by lazy { createEmptyStateLiveData() }
    private val retryEventsLiveData: MutableLiveData<Unit> by lazy { createRetryEvents() }

    /** Whether the job openings list was refused to this user (set by the job openings tab). */
    val accessDeniedState: MutableLiveData<Boolean> by lazy { MutableLiveData<Boolean>() }
    /**
     * This field is not lazy, so it must stay above recentlyViewed and searchResults, whose
     * initializers read it while the view model is built.
     */
    private val queryController: SearchQueryController = SearchQueryController()
    private val queryTextLiveData: MutableLiveData<String> by lazy { createQueryLiveData() }

    /**
     * This is separate from queryTextLiveData: setQuery and setQueryText each update only their
     * own store.
     */
    private var currentQuery = ""
    private var searchActive = false
    private var pendingReload = false

    /**
     * Emits false and fires a retry event once per successful job list load. Other statuses leave
     * the switched-to LiveData empty, but stopLoading still runs for every status.
     */
    private val loadingState = repository.getJobListLiveData().switchMap {
        onReloadStateChanged(it)
    }

    private val recentlyViewed = queryController.recentlyViewed.switchMap {
        mapRecentlyViewed(it)
    }

    private val searchResults = queryController.searchResults.switchMap {
        mapSearchResults(it)
    }

    private fun createRepository(): JobListRepository {
        return JobListRepository()
    }

    private fun createEmptyStateLiveData(): MutableLiveData<Boolean> {
        return MutableLiveData<Boolean>()
    }

    private fun createRetryEvents(): MutableLiveData<Unit> {
        return MutableLiveData<Unit>()
    }

    private fun createQueryLiveData(): MutableLiveData<String> {
        return MutableLiveData<String>()
    }

    private fun onReloadStateChanged(resource: Resource2<*>?): LiveData<Boolean> {
        val result = MutableLiveData<Boolean>()
        when (resource?.status) {
            LoadState.SUCCESS -> {
                result.value = false
                retryEventsLiveData.value = Unit
            }
            else -> Unit
        }
        stopLoading()
        return result
    }

    private fun mapRecentlyViewed(
        resource: Resource2<List<RecentlyViewedItem>>?
    ): LiveData<List<RecentlyViewedItem>> {
        val result = MutableLiveData<List<RecentlyViewedItem>>()
        when (resource?.status) {
            LoadState.SUCCESS -> {
                val data = resource?.data
                when {
                    // A null or empty list counts as empty, so the empty state is shown and no
                    // list is emitted.
                    data != null && !data.isEmpty() -> {
                        showEmptyState(false)
                        result.value = data
                    }
                    else -> {
                        showEmptyState(true)
                        stopLoading()
                    }
                }
            }
            // An error shows the default alert and leaves the result without a value.
            LoadState.ERROR -> {
                showAlert(BaseViewModelEvents.ErrorEvents.DefaultError())
                stopLoading()
            }
            else -> Unit
        }
        return result
    }

    private fun mapSearchResults(resource: Resource2<SearchResults>?): LiveData<List<Any>> {
        val result = MutableLiveData<List<Any>>()
        when (resource?.status) {
            LoadState.SUCCESS -> {
                val data = resource?.data
                when {
                    // Null data and a list with no sections are both treated as empty.
                    data != null -> {
                        val list = buildResultItems(data)
                        when {
                            !list.isEmpty() -> {
                                showEmptyState(false)
                                result.value = list
                            }
                            else -> {
                                showEmptyState(true)
                                stopLoading()
                            }
                        }
                    }
                    else -> {
                        showEmptyState(true)
                        stopLoading()
                    }
                }
            }
            LoadState.ERROR -> {
                showAlert(BaseViewModelEvents.ErrorEvents.DefaultError())
                stopLoading()
            }
            else -> Unit
        }
        return result
    }

    /**
     * Flattens both groups into one list, with a String header in front of each: 2 applications
     * and no jobs give ["Candidates", a1, a2]. Candidates always come before openings, and a
     * missing or empty group adds no header.
     */
    private fun buildResultItems(searchResponse: SearchResults): List<Any> {
        val result = ArrayList<Any>()
        val applications: List<Application>? = searchResponse.applications
        when {
            applications != null && !applications.isEmpty() -> {
                result.add("Candidates")
                result.addAll(applications)
            }
        }
        val jobs: List<JobInfo>? = searchResponse.jobs
        when {
            jobs != null && !jobs.isEmpty() -> {
                result.add("Openings")
                result.addAll(jobs)
            }
        }
        return result
    }

    /**
     * Clears both deep-link slots that StartupStore holds.
     */
    fun clearDeepLink() {
        StartupStore.updateDeepLinkData(null)
        StartupStore.updateDeepLinkMainData(null)
    }

    fun getDeepLinkData(): LiveData<ParsedDeepLink?> {
        return StartupStore.getDeepLinkData()
    }

    /**
     * Hands out the store's own MutableLiveData, so callers can write to it directly.
     */
    fun getDeepLinkMainData(): MutableLiveData<ParsedDeepLink?> {
        return StartupStore.deepLinkMainData
    }

    fun getLoadingState(): LiveData<Boolean> {
        return loadingState
    }

    fun getQuery(): String {
        return currentQuery
    }

    fun getRecentlyViewed(): LiveData<List<RecentlyViewedItem>> {
        return recentlyViewed
    }

    fun getRetryEvents(): MutableLiveData<Unit> {
        return retryEventsLiveData
    }

    fun getSearchResults(): LiveData<List<Any>> {
        return searchResults
    }

    fun getQueryLiveData(): MutableLiveData<String> {
        return queryTextLiveData
    }

    fun getEmptyState(): MutableLiveData<Boolean> {
        return emptyStateLiveData
    }

    fun isSearchActive(): Boolean {
        return searchActive
    }

    /**
     * Reads the repository's cached job list rather than this instance's LiveData. It is true only
     * for a cached ERROR with code 403, and Kotlin == compares the code by equals.
     */
    fun isForbiddenError(): Boolean {
        val resource: Resource2<*>? = JobListRepository.getCachedJobList()
        return resource != null &&
            resource.status == LoadState.ERROR &&
                resource.code == Integer.valueOf(403)
    }

    /**
     * Only setPendingReload and markReloadHandled change this flag, and nothing in this class acts
     * on it.
     */
    fun isPendingReload(): Boolean {
        return pendingReload
    }

    /**
     * Results arrive through the repository's job list LiveData and reach observers via
     * loadingState.
     */
    fun reload(forceReload: Boolean) {
        repository.refresh(forceReload)
    }

    fun refreshData() {
        queryController.refresh()
    }

    /**
     * A null searchString is passed on unchanged, and the outcome returns through
     * queryController.searchResults to mapSearchResults.
     */
    fun search(searchString: String?) {
        queryController.search(searchString)
    }

    fun markReloadHandled() {
        pendingReload = false
    }

    fun setQueryText(text: String) {
        // Uses setValue, so it must be called on the main thread.
        getQueryLiveData().value = text
    }

    fun setQuery(query: String) {
        this.currentQuery = query
    }

    fun setPendingReload(pendingReload: Boolean) {
        this.pendingReload = pendingReload
    }

    fun setSearchActive(active: Boolean) {
        this.searchActive = active
    }
}
