/*
 * Supplies a JobFilterViewModel built with the given filter type, returning it for whatever model
 * class is requested.
 */
package app.jobs

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.syrero.hiring_library.filtersAndSorts.FilterSortType

class JobFilterViewModelFactory(private val filterType: FilterSortType) : ViewModelProvider.NewInstanceFactory() {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T = JobFilterViewModel(filterType) as T
}
