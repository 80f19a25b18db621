/*
 * Connects the per-job filter store to the shared filter display source. The selected filter is
 * observed from JobOpeningFilterStore, the default comes from the filter stored for this jobId,
 * and applying a selection saves it back under the same jobId.
 */
package app.applicants

import androidx.lifecycle.LiveData
import app.filters.FilterOptionsLiveData as FilterDisplayLiveData
import app.filters.FilterOptionBase
import app.filters.FilterSelectionItem

internal class JobFilterViewModel constructor(private val jobId: String?) : FilterDisplayLiveData(FilterOptionsLiveData()) {
    private val filterLiveData: LiveData<FilterOptionBase?>

    init {
        this.filterLiveData = JobOpeningFilterStore.observeFilter(jobId) as LiveData<FilterOptionBase?>

        // Each change of the stored selection marks the source ready and posts, so the displayed
        // list follows the store.
        addSource(getSelectedFilterLiveData()) {
            setReadyToPost(true)
            postIfReady()
        }
    }

    override fun getSelectedFilterLiveData(): LiveData<FilterOptionBase?> = filterLiveData

    override fun getDefaultFilter(): FilterSelectionItem
        {
            val filter = JobOpeningFilterStore.loadFilter(jobId)
            // The default item carries an empty label; only its id and group flag come from the
            // store.
            return FilterSelectionItem(filter.filterId, "", filter.isFilterGroup, this)
        }

    override fun applySelectedFilter(filterOption: FilterSelectionItem?) {
        JobOpeningFilterStore.saveFilter(filterOption, jobId)
    }
}
