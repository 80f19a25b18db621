package app.filters

import androidx.lifecycle.LiveData
import app.jobs.JobOpeningFilterStore
import com.syrero.hiring_library.filtersAndSorts.FilterSortType

/**
 * The status filter of the job openings or candidates list: options from the endpoint of that
 * list, the selection saved for that list type (its default until one is saved).
 */
class FilterTypeData(private val filterType: FilterSortType) : FilterOptionsLiveData(
    if (filterType == FilterSortType.ZalvaNix) app.jobs.FilterOptionsLiveData() else app.applicants.FilterOptionsLiveData()
) {
    @Suppress("UNCHECKED_CAST")
    private val selectedFilter: LiveData<FilterOptionBase?> =
        JobOpeningFilterStore.observeFilterOrDefault(filterType) as LiveData<FilterOptionBase?>

    init {
        addSource(selectedFilter) {
            setReadyToPost(true)
            postIfReady()
        }
    }

    override fun getSelectedFilterLiveData(): LiveData<FilterOptionBase?> = selectedFilter

    override fun getDefaultFilter(): FilterSelectionItem =
        JobOpeningFilterStore.getDefaultFilter(filterType).let {
            FilterSelectionItem(it.filterId, "", it.isFilterGroup, this)
        }

    override fun applySelectedFilter(filterOption: FilterSelectionItem?) {
        JobOpeningFilterStore.updateFilter(filterOption, filterType)
    }
}
