/*
 * Thin wrapper around a FilterTypeData built for one filter type, which exposes that object itself
 * as the observable filter state and forwards refresh to it.
 */
package app.jobs

import androidx.lifecycle.MutableLiveData
import app.data.state.Resource2
import app.filters.FilterDisplayList
import app.filters.FilterTypeData
import com.syrero.hiring_library.filtersAndSorts.FilterSortType

class FilterSortController(filterType: FilterSortType) {
    private val controller: FilterTypeData = FilterTypeData(filterType)

    val filterState: MutableLiveData<Resource2<FilterDisplayList>> get() = controller

    fun refresh() {
        controller.refresh()
    }
}
