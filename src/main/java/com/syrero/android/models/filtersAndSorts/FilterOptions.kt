package com.syrero.android.models.filtersAndSorts

import com.syrero.android.models.ats.LabelInfo

/**
 * The filters a hiring list offers: status groups, the labels statuses are grouped under, and the
 * statuses themselves.
 */
data class FilterOptions(
    val statusGroups: List<FilterStatusGroup>?,
    val statusGroupLabels: List<LabelInfo>?,
    val statuses: List<FilterStatus>?
)

/**
 * A group of statuses filtered by its code ("all", "active" ...).
 */
data class FilterStatusGroup(
    val code: String?,
    val label: String?
)

/**
 * A status to filter by, listed under the group labels it belongs to.
 */
data class FilterStatus(
    val id: Int?,
    val label: String?,
    val groupLabelIds: List<Int>?
)
