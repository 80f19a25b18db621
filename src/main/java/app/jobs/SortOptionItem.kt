/*
 * Sort option row whose selection state comes from SelectableOption. Choosing it stores its id as
 * the sort preference and re-marks every item in the shared list it was built with.
 */
package app.jobs

import androidx.lifecycle.MutableLiveData
import app.data.state.Resource2
import app.filters.SelectableOption
import com.syrero.android.models.filtersAndSorts.SortOption

class SortOptionItem(sortOption: SortOption, selectedId: String,
                     private val jobSortOptionData: MutableLiveData<Resource2<List<SortOptionItem>>>
) : SelectableOption(sortOption, selectedId) {
    /**
     * An item counts as default when its id equals defaultSortId.
     */
    override fun isDefaultOption() = id == SortPreferences.defaultSortId

    override fun applySelection() =
        JobListRepository.applySortOption(id, jobSortOptionData)
}
