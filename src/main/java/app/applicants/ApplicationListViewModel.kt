/*
 * Loads the applications list, one application's detail and its candidate counts from the
 * application service, and publishes each into LiveData. For the list, it assembles a
 * filter-and-sort state from the saved sort, an optional default job filter and the saved
 * application filter. That state's values become the request's query arguments, and the same state
 * is attached to the result. refreshApplications rebuilds that state and reloads only when forced
 * or when the rebuilt state no longer matches what is displayed. A companion-level event stream
 * shared by every instance is raised through signal, which ApplicationActionsViewModel calls after
 * successful rating, status and rating-removal changes.
 */
package app.applicants

import accessibility.ConsumableEvent
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import app.data.state.ApiResult
import app.data.state.Resource2
import app.filters.FilterAndSortState
import app.jobs.JobOpeningFilterData
import app.jobs.JobOpeningFilterStore
import app.util.doAsync
import com.syrero.bamboodata.BambooApplication
import com.syrero.bamboodata.api.ApiServiceFactory
import com.syrero.bamboodata.api.ResponseCallback
import com.syrero.android.services.ApplicationListResponse
import com.syrero.android.models.ats.ApplicationDetail
import com.syrero.android.models.ats.CandidateDetailsCounts
import com.syrero.hiring_library.HiringDatabase
import com.syrero.hiring_library.filtersAndSorts.FilterSortType

class ApplicationListViewModel
{
    // Each list load posts loading, then a success or an error; loadApplications returns this same
    // instance.
    val applicationList = MediatorLiveData<Resource2<ApplicationListData>>()

    // Created on first access; loadDetail and loadCounts post ApiResult rather than Resource2 and
    // never post a loading state.
    val detail by lazy { MutableLiveData<ApiResult<ApplicationDetail>>() }
    val counts by lazy { MutableLiveData<ApiResult<CandidateDetailsCounts>>() }

    companion object
    {
        // Held in the companion object, so a single stream is shared by every instance and by
        // ApplicationActionsViewModel.
        private val sharedEvent = MutableLiveData<ConsumableEvent<Unit>>()

        fun getEvents(): MutableLiveData<ConsumableEvent<Unit>>
        {
            return sharedEvent
        }

        fun signal()
        {
            // Wraps Unit in a new ConsumableEvent on every call, so two signals produce two
            // distinct event objects.
            ApplicationListViewModel.getEvents().postValue(ConsumableEvent(Unit))
        }
    }

    // Reads the sort DAO and both filter stores; it is only called inside doAsync blocks.
    private fun buildFilterState(jobId: String?): FilterAndSortState
    {
        // Example: if the sort DAO resolves a stored sort for jobId, that sort replaces the
        // ApplicationSortItem default; a null result keeps the default.
        var appLiveSort: String = ApplicationSortItem.getSortFieldFor(jobId)
        val appliedLiveSort = HiringDatabase.getDatabase(BambooApplication.getInstance()).getSortDao().resolveSort(jobId)
        if (appliedLiveSort != null)
        {
            appLiveSort = appliedLiveSort
        }
        var jobOpeningFilterData: JobOpeningFilterData? = null
        // The default candidates job filter is added only when jobId is null; for a specific job
        // it stays null.
        if (jobId == null)
        {
            jobOpeningFilterData = JobOpeningFilterStore.getDefaultFilter(FilterSortType.Candidates)
        }
        // Fully qualified: this is the JobOpeningFilterStore in app.applicants, not the app.jobs
        // one imported above.
        val appFilterData = app.applicants.JobOpeningFilterStore.loadFilter(jobId)
        return FilterAndSortState(appLiveSort, jobOpeningFilterData, appFilterData)
    }

    // Captures the state for each request, so every success carries exactly the state its query
    // was built from, even if stored settings change meanwhile; errors do not carry the state.
    private fun listCallback(filterAndSortState: FilterAndSortState) = ResponseCallback<ApplicationListResponse>({ response ->
        run {
            applicationList.postValue(Resource2.success(ApplicationListData(response.applicationStatusCounts,
                                                                    response.applications,
                                                                    response.paginationComplete,
                                                                    filterAndSortState)))
        }
    }, { error ->
        run {
            applicationList.postValue(Resource2.error(error.getLocalizedMessage() ?: "", error.statusCode))
        }
    })

    // forceRefresh skips the comparison. Otherwise a reload happens only when nothing is displayed
    // or when the displayed state fails to match a freshly built one, for example when sort A is
    // displayed but the stored sort is now B.
    fun refreshApplications(jobId: String?, forceRefresh: Boolean, displayedFilterAndSortState: FilterAndSortState?)
    {
        if (forceRefresh)
        {
            loadApplications(jobId)
        } else
        {
            doAsync {
                val filterAndSortState = buildFilterState(jobId)
                if (displayedFilterAndSortState == null || !displayedFilterAndSortState.matches(filterAndSortState))
                {
                    // nothing displayed to compare with, or the stored state differs
                    loadApplications(jobId)
                }
            }
        }
    }

    // Unlike the list, no loading value is posted first; the counts stream changes only when the
    // response or the error arrives.
    fun loadCounts(applicationId: String?)
    {
        ApiServiceFactory.getApplicationService().getApplicationCounts(applicationId).enqueue(ResponseCallback({ thing ->
            run {
                counts.postValue(ApiResult.success(thing))
            }
        }, { error ->
            run {
                counts.postValue(ApiResult.error(error.getLocalizedMessage() ?: "", error.statusCode))
            }
        }))
    }

    fun loadDetail(applicationId: String?)
    {

        ApiServiceFactory.getApplicationService().getApplicationDetails(applicationId).enqueue(ResponseCallback({ thing ->
            run {
                detail.postValue(ApiResult.success(thing))
            }
        }, { error ->
            run {
                detail.postValue(ApiResult.error(error.getLocalizedMessage() ?: "", error.statusCode))
            }
        }))
    }

    // Loading is posted synchronously before the async block starts, so the stream already has a
    // pending loading value when it is returned.
    fun loadApplications(jobId: String?,
                         page: Int? = null,
                         currentFilterAndSortState: FilterAndSortState? = null): MediatorLiveData<Resource2<ApplicationListData>>
    {
        applicationList.postValue(Resource2.loading())
        doAsync {
            // A state supplied by the caller is used as is; otherwise the state is rebuilt from
            // the stored sort and filters.
            val filterAndSortState = currentFilterAndSortState ?: buildFilterState(jobId)
            val callback = listCallback(filterAndSortState)
            // Without a jobId, the all-jobs endpoint receives the job filter string; with one,
            // jobId takes that place and jobStringValue is not sent.
            if (jobId == null)
            {
                ApiServiceFactory.getApplicationService().getApplications(filterAndSortState.sortId,
                                                        filterAndSortState.applicationIntValue,
                                                        filterAndSortState.applicationStringValue,
                                                        filterAndSortState.jobStringValue,
                                                        page).enqueue(callback)
            } else
            {
                ApiServiceFactory.getApplicationService().getJobApplications(jobId,
                                                           filterAndSortState.sortId,
                                                           filterAndSortState.applicationIntValue,
                                                           filterAndSortState.applicationStringValue,
                                                           page).enqueue(callback)
            }
        }
        // Returned before the request finishes; the result arrives later through postValue.
        return applicationList
    }
}
