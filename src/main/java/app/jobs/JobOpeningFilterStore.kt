/*
 * Declares access to saved job-opening filter rows. Its companion maps a FilterSortType to a row
 * key and falls back to built-in defaults. The companion reads and writes through the database's
 * candidate DAO. Reads return the stored row or the default, observation emits the raw row, and
 * updates are saved asynchronously.
 */
package app.jobs

import androidx.lifecycle.LiveData
import app.filters.FilterSelectionItem
import app.util.WeakReferenceHolder
import app.util.runAsync
import com.syrero.bamboodata.BambooApplication
import com.syrero.hiring_library.HiringDatabase
import com.syrero.hiring_library.filtersAndSorts.FilterSortType

interface JobOpeningFilterStore{
    fun save(jobOpeningFilterData: JobOpeningFilterData)
    fun observeFilter(filterType: Int): LiveData<JobOpeningFilterData?>
    fun getFilter(filterType: Int): JobOpeningFilterData?
    companion object {
        // Resolved once, when the companion is first accessed.
        private val store = HiringDatabase.getDatabase(BambooApplication.instance).getCandidateDao()

        private val JOB_OPENINGS_FILTER_TYPE = 1
        private val CANDIDATES_FILTER_TYPE = 2
        private val DEFAULT_JOB_OPENINGS_ID = "DRAFT_AND_OPEN"
        private val DEFAULT_JOB_OPENINGS_IS_GROUP = true
        private val DEFAULT_CANDIDATES_ID = "DRAFT_AND_OPEN"
        private val DEFAULT_CANDIDATES_IS_GROUP = true

        // Only ZalvaNix (id 1) and Candidates (id 2) have a stored row; any other type throws.
        private fun getFilterTypeId(filterType: FilterSortType): Int = when (filterType) {
            FilterSortType.ZalvaNix -> JOB_OPENINGS_FILTER_TYPE
            FilterSortType.Candidates -> CANDIDATES_FILTER_TYPE
            else -> throw Error("Job openings filter does not apply to a single job opening")
        }

        private fun resolveFilterOption(
            filterOption: FilterSelectionItem?,
            filterType: FilterSortType
        ): JobOpeningFilterData =
            if (filterOption == null) {
                getDefaultFilter(filterType)
            } else {
                JobOpeningFilterData(getFilterTypeId(filterType), filterOption.filterId, filterOption.isFilterGroup)
            }

        private fun saveResolvedFilter(
            filterOption: FilterSelectionItem?,
            filterType: FilterSortType,
            weakRef: WeakReferenceHolder<*>
        ) = store.save(resolveFilterOption(filterOption, filterType))

        fun getDefaultFilter(filterType: FilterSortType): JobOpeningFilterData =
            when (filterType) {
                FilterSortType.ZalvaNix -> JobOpeningFilterData(
                    JOB_OPENINGS_FILTER_TYPE, DEFAULT_JOB_OPENINGS_ID, DEFAULT_JOB_OPENINGS_IS_GROUP
                )
                FilterSortType.Candidates -> JobOpeningFilterData(
                    CANDIDATES_FILTER_TYPE, DEFAULT_CANDIDATES_ID, DEFAULT_CANDIDATES_IS_GROUP
                )
                else -> throw Error("Job openings filter does not apply to a single job opening")
            }

        // The read is synchronous, and the default is returned when no row is saved.
        fun getFilterOrDefault(filterType: FilterSortType) = getFilterTypeId(filterType).let { typeId ->
            store.getFilter(typeId) ?: getDefaultFilter(filterType)
        }

        // Unlike getFilterOrDefault, this emits null when no row is saved.
        fun observeFilterOrDefault(filterType: FilterSortType) = getFilterTypeId(filterType).let { typeId ->
            store.observeFilter(typeId)
        }

        // Null counts as default. Type 1 is compared with the ZalvaNix defaults, and any other
        // type with the Candidates defaults.
        fun isDefaultFilter(data: JobOpeningFilterData?) =
            data?.let {
                val defaultData = getDefaultFilter(
                    when (data.filterType) {
                        JOB_OPENINGS_FILTER_TYPE -> FilterSortType.ZalvaNix
                        else -> FilterSortType.Candidates
                    }
                )
                data.filterId == defaultData.filterId && data.isFilterGroup == defaultData.isFilterGroup
            } ?: true

        fun updateFilter(filterOption: FilterSelectionItem?, filterType: FilterSortType) {
            // The save runs asynchronously, so an immediate getFilterOrDefault may still see the
            // old row.
            runAsync { saveResolvedFilter(filterOption, filterType, it) }
        }
    }
}
