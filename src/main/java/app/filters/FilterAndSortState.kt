/*
 * Holds one sort id plus an optional job filter and an optional application filter, and turns each
 * filter into a numeric id (single filter) or a string id (filter group). States are compared with
 * matches, and countActiveFilters reports how many filters differ from their defaults.
 */
package app.filters

import app.applicants.FilterOption
import app.applicants.JobOpeningFilterStore
import app.jobs.JobOpeningFilterData

class FilterAndSortState(val sortId: String, private val jobFilterData: JobOpeningFilterData?, private val applicationFilterData: FilterOption?) :
    java.io.Serializable {

    /**
     * Set only for a non-group filter whose id parses as an Int: id "12" gives 12, id "abc" gives
     * null, and any group filter gives null.
     */
    val applicationIntValue: Int? =
        if (applicationFilterData != null && !applicationFilterData.isFilterGroup) {
            applicationFilterData.filterId?.toIntOrNull()
        } else {
            null
        }
    val applicationStringValue: String? =
        if (applicationFilterData != null && applicationFilterData.isFilterGroup) {
            applicationFilterData.filterId
        } else {
            null
        }
    /**
     * Unlike the other derived values, this takes the id whether or not the job filter is a group.
     */
    val jobStringValue: String? = jobFilterData?.filterId
    val jobIntValue: Int? =
        if (jobFilterData != null && !jobFilterData.isFilterGroup) {
            jobFilterData.filterId?.toIntOrNull()
        } else {
            null
        }
    val jobSelectedValue: String? =
        if (jobFilterData != null && jobFilterData.isFilterGroup) {
            jobFilterData.filterId
        } else {
            null
        }

    /**
     * Each filter is checked by a different store's isDefaultFilter, so the result is 0, 1 or 2.
     */
    fun countActiveFilters(): Int {
        var appliedFilters = 0
        if (!JobOpeningFilterStore.isDefaultFilter(applicationFilterData)) appliedFilters++
        if (!app.jobs.JobOpeningFilterStore.isDefaultFilter(jobFilterData)) appliedFilters++
        return appliedFilters
    }

    /**
     * Two absent filters count as equal. An absent filter never equals a present one, because the
     * group flag then compares null with true or false.
     */
    fun matches(filterAndSortState: FilterAndSortState): Boolean {
        return (sortId == filterAndSortState.sortId
                && jobFilterData?.filterId == filterAndSortState.jobFilterData?.filterId
                && jobFilterData?.isFilterGroup == filterAndSortState.jobFilterData?.isFilterGroup
                && applicationFilterData?.filterId == filterAndSortState.applicationFilterData?.filterId
                && applicationFilterData?.isFilterGroup == filterAndSortState.applicationFilterData?.isFilterGroup)
    }
}
