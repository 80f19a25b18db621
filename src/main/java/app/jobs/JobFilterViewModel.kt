/*
 * View model that joins filter state from FilterSortController with sort options and sort
 * selection from JobListRepository. Both are created lazily on first use, and the filter type
 * defaults to ZalvaNix.
 */
package app.jobs

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.data.state.Resource2
import app.filters.FilterDisplayList
import com.syrero.hiring_library.filtersAndSorts.FilterSortType

class JobFilterViewModel(filterType: FilterSortType = FilterSortType.ZalvaNix) : ViewModel() {
    private val jobListViewModel by lazy { JobListRepository() }

    private val filterViewModel by lazy { FilterSortController(filterType) }

    fun getFilterOptions(): MutableLiveData<Resource2<FilterDisplayList>> = filterViewModel.filterState

    /**
     * Each call starts a new sort-options request and returns the repository's shared live data.
     */
    fun getSortOptions(): MutableLiveData<Resource2<List<SortOptionItem>>> = jobListViewModel.getSortOptions()

    fun refreshFilters() {
        filterViewModel.refresh()
    }

    fun refreshJobs() {
        // Passes a null id, so the stored sort id is reset to the default.
        jobListViewModel.applySortSelection()
    }
}
