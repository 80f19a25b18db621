/*
 * Exposes job filter state to the UI by delegating to two collaborators built from the same job
 * id. One supplies the status and option streams and refreshing, the other supplies sort items and
 * clears the selection.
 */
package app.applicants

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.data.state.Resource2
import app.filters.FilterDisplayList

class JobViewModel (private val jobId: String? = null): ViewModel() {

    /**
     * Both collaborators are created on first use, so constructing the view model builds neither
     * of them.
     */
    private val jobRepository: FilterSortViewModel by lazy { createJobRepository(this) }
    private val filterRepository: FilterRepository by lazy { createFilterRepository(this) }

    private fun createJobRepository(viewModel: JobViewModel): FilterSortViewModel {
        return FilterSortViewModel(viewModel.jobId)
    }

    private fun createFilterRepository(viewModel: JobViewModel): FilterRepository {
        return FilterRepository(viewModel.jobId)
    }

    val jobResult: MutableLiveData<Resource2<FilterStatus2>>
        get() {
           return jobRepository.statusLiveData
        }

    val options: MutableLiveData<Resource2<FilterDisplayList>>
        get() {
           return jobRepository.filterLiveData
        }

    val filters: MutableLiveData<Resource2<List<ApplicationSortItem>>>
        get() {
            // Calls sortItems() on every read of this property rather than keeping the first
            // result.
            return filterRepository.sortItems()
        }

    fun refreshJob() {
        jobRepository.refresh()
    }

    fun clearFilters() {
        filterRepository.clearSelection()
    }
}
