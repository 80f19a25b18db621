/*
 * Wraps a sort option as a selectable row; select() hands the row to
 * SortOptionsLiveData.selectSort, which saves it and re-marks the list.
 */
package app.applicants

import app.filters.SelectableOption
import com.syrero.android.models.filtersAndSorts.SortOption

class ApplicationSortItem(sortOption: SortOption, selectedId: String?, private val applicationSortOptionData: SortOptionsLiveData) :
    SelectableOption(sortOption, selectedId) {
    companion object {
        /**
         * A null jobId or the default id gives "last_updated"; any other job id, e.g. "42", gives
         * "created_date".
         */
        fun getSortFieldFor(jobId: String?): String {
            return if (jobId == null || jobId == ApplicationSortParams.defaultId)
                "last_updated"
            else
                "created_date"
        }
    }

    override fun select() {
        applicationSortOptionData.selectSort(this)
    }
}
