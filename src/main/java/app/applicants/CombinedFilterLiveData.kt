package app.applicants

import androidx.lifecycle.MediatorLiveData
import app.data.state.LoadState
import app.data.state.Resource2
import app.filters.FilterDisplayList
import app.filters.FilterOptionsLiveData

// Combines the application filters with the optional job filters
class CombinedFilterLiveData(
    private val applicationFilters: FilterOptionsLiveData,
    private val jobFilters: FilterOptionsLiveData?
) : MediatorLiveData<Resource2<FilterStatus2>>() {

    /**
     * The combined value tracks application filters alone unless a job source is supplied.
     */
    init {
        // ✅ Listen to the application source
        addSource(applicationFilters) { onApplicationFilterChanged(it) }

        // ✅ Only add the job source if one was provided
        jobFilters?.let { repo ->
            addSource(repo) { onJobFilterChanged(it) }
        }
    }

    private fun onApplicationFilterChanged(status: Resource2<FilterDisplayList>?) {
        // ✅ Forward state to combined
        if (status != null) {
            // Any state other than SUCCESS or LOADING becomes an error, and message must then be
            // non-null or the !! throws.
            when (status.status) {
                LoadState.SUCCESS -> combineFilters()
                LoadState.LOADING -> postValue(Resource2.loading<FilterStatus2>())
                else -> postValue(Resource2.error(status.message!!, status.code))
            }
        }
    }

    private fun onJobFilterChanged(status: Resource2<FilterDisplayList>?) {
        // ✅ Forward state to combined
        if (status != null) {
            when (status.status) {
                LoadState.SUCCESS -> combineFilters()
                LoadState.LOADING -> postValue(Resource2.loading<FilterStatus2>())
                else -> postValue(Resource2.error(status.message!!, status.code))
            }
        }
    }

    /**
     * A success from either source rebuilds from both sources' latest values. Nothing is emitted
     * while application data is null.
     */
    private fun combineFilters() {
        val appFilter = applicationFilters.value?.data
        val jobFilter = jobFilters?.value?.data

        // ✅ Only combined when we have data
        if (appFilter != null) {
            // ✅ Combine both (jobFilter can be null)
            val combined = FilterStatus2(
                candidateStatusData = appFilter,
                jobStatusData = jobFilter
            )
            postValue(Resource2.success(combined))
        }
    }

    /**
     * Passes null as the selected filter to both sources, skipping the job source when absent.
     */
    fun detachSources() {
        applicationFilters.applySelectedFilter(null)
        jobFilters?.applySelectedFilter(null)
    }
}
