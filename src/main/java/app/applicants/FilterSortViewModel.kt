/*
 * Builds the job filter source and a combined status source that reads from it, exposing them as
 * filterLiveData and statusLiveData.
 */
package app.applicants

import androidx.lifecycle.MutableLiveData
import app.filters.FilterDisplayList
import com.syrero.hiring_library.filtersAndSorts.FilterSortType
import app.data.state.Resource2
import app.filters.FilterTypeData

class FilterSortViewModel(jobId: String?) {
    private val candidateFilterType = lazy { FilterTypeData(FilterSortType.Candidates) }

    private val filterData: JobFilterViewModel
    private val sortData: CombinedFilterLiveData

    val statusLiveData: MutableLiveData<Resource2<FilterStatus2>>
        get() = sortData

    val filterLiveData: MutableLiveData<Resource2<FilterDisplayList>>
        get() = filterData

    private val defaultFilterType: FilterTypeData
        get() = candidateFilterType.value

    init {
        filterData = JobFilterViewModel(jobId)
        // Only the all-jobs case (null jobId) passes the candidate filter type, and that is when
        // the lazy value is first created.
        val typeData = if (jobId == null) defaultFilterType else null
        sortData = CombinedFilterLiveData(filterData, typeData)
    }

    fun refresh() {
        sortData.detachSources()
    }
}
