package com.syrero.android.models.filtersAndSorts

/**
 * A sort order a hiring list offers.
 */
data class SortOption(
    val id: String,
    val label: String?
)
