/*
 * Loads job lists for the stored ZalvaNix filter and sort, caches the last result in a companion
 * field shared by every instance, and posts it to live data. Both initialize and refresh end in
 * refreshJobs. It reuses the cached list when its filter and sort match the current ones, and
 * otherwise performs a blocking network load. Job details and sort options are fetched
 * asynchronously into their own live data. A sort selection is written to SortPreferences and
 * mirrored into the loaded options list.
 */
package app.jobs

import androidx.lifecycle.MutableLiveData
import app.data.state.Initializable
import app.data.state.Resource2
import app.filters.FilterAndSortState
import app.util.runAsync
import com.syrero.bamboodata.BambooApplication
import com.syrero.bamboodata.api.ApiServiceFactory
import com.syrero.bamboodata.api.ResponseCallback
import com.syrero.android.models.ats.JobInfo
import com.syrero.hiring_library.filtersAndSorts.FilterSortType

class JobListRepository : Initializable {

    private val jobListLiveData = MutableLiveData<Resource2<JobListData>>()
    private val jobLiveData = MutableLiveData<Resource2<JobInfo>>()
    private val sortOptionsLiveData = MutableLiveData<Resource2<List<SortOptionItem>>>()

    /**
     * Blocks on the network call, so it must run off the main thread. It posts loading first, then
     * success carrying the state that was used, or an error.
     */
    private fun loadJobs(filterSortState: FilterAndSortState) {
        setCachedJobList(Resource2.loading())
        try {
            val response = requestJobs(filterSortState).execute()

            if (response.isSuccessful) {
                setCachedJobList(
                    Resource2.success(
                        JobListData(
                            jobs = response.body()!!,
                            filterAndSortState = filterSortState
                        )
                    )
                )
            } else {
                setCachedJobList(Resource2.error(response.message(), response.code()))
            }
        } catch (e: Throwable) {
            // Any throw, including a null body hitting the !! above, is reported and then cached
            // as an error with code 0.
            BambooApplication.instance.handleError(e)
            setCachedJobList(Resource2.error(e.localizedMessage, 0))
        }
    }

    private fun clearCache() {
        // With the cache empty, refreshJobs always takes the load branch.
        cachedJobList = null

        refreshJobs()
    }

    private fun refreshJobs() {
        // Builds the wanted state from the saved filter, or its default, plus the persisted sort
        // id.
        val jobOpeningFilter = JobOpeningFilterStore.getFilterOrDefault(FilterSortType.ZalvaNix)
        val filterSortState = FilterAndSortState(
            SortPreferences.zalvaNixSortId,
            jobOpeningFilter,
            null
        )
        // is there anything to refresh?
        val previousResult = cachedJobList
        if (previousResult != null) {
            // Is the previousResult the same as what we want now?
            val previousFilterSort = previousResult.data?.filterAndSortState
            // A cached loading or error result has no data, so it also falls through to a reload.
            if (previousFilterSort != null && previousFilterSort.matches(filterSortState)) {
                // if yes, then just refresh the list
                setCachedJobList(previousResult)
            } else {
                // if no, reload to populate the list using the new filter/sort
                loadJobs(filterSortState)
            }
        } else {
            // if nothing, load the new list
            loadJobs(filterSortState)
        }
    }

    private fun requestJobs(filterSortState: FilterAndSortState) =
        ApiServiceFactory.getJobService().run {
            getJobs(filterSortState.jobIntValue, filterSortState.jobSelectedValue, filterSortState.sortId)
        }

    private fun setCachedJobList(result: Resource2<JobListData>) {
        cachedJobList = result
        // postValue lets this run from the background thread that loadJobs uses.
        jobListLiveData.postValue(cachedJobList)
    }

    override suspend fun initialize() {
        clearCache()
    }

    /**
     * True as soon as anything has been cached, even a loading state.
     */
    override val isInitialized get() = cachedJobList != null

    fun loadJobInfo(jobId: String?): MutableLiveData<Resource2<JobInfo>> {
        // A null id stays null. A non-numeric id makes toInt throw before any request is sent.
        ApiServiceFactory.getJobService().getJobInfo(jobId?.toInt()).enqueue(
            ResponseCallback(
                {
                    jobLiveData.value = Resource2.success(it)
                },
                { error ->
                    jobLiveData.value = Resource2.error(error.localizedMessage ?: "", error.statusCode)
                }
            )
        )

        // The same live data is returned on every call, so a later request overwrites the earlier
        // result.
        return jobLiveData
    }

    fun getJobInfoLiveData(): MutableLiveData<Resource2<JobInfo>> {
        return jobLiveData
    }

    fun getSortOptions(): MutableLiveData<Resource2<List<SortOptionItem>>> {
        sortOptionsLiveData.value = Resource2.loading()

        ApiServiceFactory.getJobService().getJobsSortOptions().enqueue(ResponseCallback(
            {
                // Every item gets the current sort id and this live data, so selecting one can
                // re-mark and re-emit the whole list.
                sortOptionsLiveData.value = (Resource2.success(it.map { sortOption ->
                    SortOptionItem(sortOption, SortPreferences.zalvaNixSortId, sortOptionsLiveData)
                }))
            }, { error ->
                sortOptionsLiveData.value = Resource2.error(error.localizedMessage ?: "", error.statusCode)
            }
        ))

        return sortOptionsLiveData
    }

    fun getJobListLiveData(): MutableLiveData<Resource2<JobListData>> = jobListLiveData

    fun refresh(forceRefresh: Boolean) {
        // Clearing first guarantees that refreshJobs reloads instead of reposting the cache.
        if (forceRefresh) cachedJobList = null
        runAsync { refreshJobs() }
    }

    fun applySortSelection() {
        applySortOption(null, sortOptionsLiveData)
    }

    companion object {
        /**
         * Shared by all repository instances. It is null until the first load starts, or after a
         * forced refresh clears it.
         */
        private var cachedJobList: Resource2<JobListData>? = null

        fun getCachedJobList() = cachedJobList

        fun applySortOption(
            id: String?,
            jobSortOptionData: MutableLiveData<Resource2<List<SortOptionItem>>>
        ) {
            SortPreferences.zalvaNixSortId = id ?: SortPreferences.defaultSortId

            // If the options have not loaded, only the preference changes. Otherwise the flags are
            // updated; for example, with a null id every item whose id equals defaultSortId
            // becomes selected. The same list is then emitted again as a new success so observers
            // update.
            jobSortOptionData.value?.data?.let { sortOptions ->
                sortOptions.forEach { it.selected = it.id == SortPreferences.zalvaNixSortId }
                jobSortOptionData.value = Resource2.success(sortOptions)
            }
        }
    }
}
