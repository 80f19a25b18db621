/*
 * Plain value handed to the footer's updateInfo: two counts and a flag.
 */
package app.filters

data class FilterSortFooterInfo(val filterCount: Int, val isCandidateDisplay: Boolean, val displayCount: Int)
