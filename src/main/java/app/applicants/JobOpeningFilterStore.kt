/*
 * Stores and reads the filter selected for each job's applicant list, with one FilterOption per
 * Int job id. The companion wraps the database DAO obtained from HiringDatabase and converts
 * callers' String job ids to Int. When nothing is stored or no selection is given, it falls back
 * to the "ALL_ACTIVE" filter with isFilterGroup true. Saves run inside doAsync.
 */
package app.applicants

import androidx.lifecycle.LiveData
import app.filters.FilterSelectionItem
import app.util.doAsync
import com.syrero.bamboodata.BambooApplication
import com.syrero.hiring_library.HiringDatabase

/**
 * The DAO returned by getFilterDao is typed as this interface, so the companion's helpers call
 * through these three methods.
 */
interface JobOpeningFilterStore {
    fun saveFilterData(jobOpeningFilterData: FilterOption)
    fun getFilterData(jobId: Int): FilterOption?
    fun observeFilterData(jobId: Int): LiveData<FilterOption?>

    companion object JobOpeningFilterStoreDefaults {
        private const val DEFAULT_FILTER_ID = "ALL_ACTIVE"
        private const val DEFAULT_ACTIVE: Boolean = true
        // Job id used when the caller passes a null job id string.
        private const val NO_ID: Int = -1

        // Opened with the application context when the companion is first initialized, so the
        // first use of any companion member touches the database.
        private val dao: JobOpeningFilterStore =
            HiringDatabase.getDatabase(BambooApplication.getAppContext()).getFilterDao()

        private fun parseJobId(jobId: String?): Int {
            // Only null maps to NO_ID; a non-numeric string makes toInt throw
            // NumberFormatException.
            return jobId?.toInt() ?: NO_ID
        }

        private fun resolveFilter(filterOption: FilterSelectionItem?,
                                  jobId: String?): FilterOption {
            if (filterOption == null) {
                return defaultFilter(jobId)
            }

            return FilterOption(parseJobId(jobId), filterOption.filterId, filterOption.isFilterGroup)
        }

        fun defaultFilter(jobId: String?): FilterOption {
            return FilterOption(parseJobId(jobId), DEFAULT_FILTER_ID, DEFAULT_ACTIVE)
        }

        fun loadFilter(jobId: String?): FilterOption {
            val loaded = dao.getFilterData(parseJobId(jobId))
            return loaded ?: defaultFilter(jobId)
        }

        fun observeFilter(jobId: String?): LiveData<FilterOption?> {
            return dao.observeFilterData(parseJobId(jobId))
        }

        // Null counts as default, as does any option whose filterId and isFilterGroup match the
        // defaults, whatever its jobId. The jobId is turned back into a string only to reuse
        // defaultFilter.
        fun isDefaultFilter(data: FilterOption?): Boolean {
            return data == null || defaultFilter(data.jobId
                                                     .toString()).let { defaults ->
                data.filterId == defaults.filterId && data.isFilterGroup == defaults.isFilterGroup
            }
        }

        fun saveFilter(filterOption: FilterSelectionItem?, jobId: String?) {
            // A null selection is saved as the default filter, so it later reads back the same as
            // the fallback loadFilter returns.
            doAsync {
                val resolved = resolveFilter(filterOption, jobId)
                dao.saveFilterData(resolved)
            }
        }
    }
}
