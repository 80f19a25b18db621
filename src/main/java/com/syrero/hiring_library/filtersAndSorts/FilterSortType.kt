package com.syrero.hiring_library.filtersAndSorts

/**
 * Only ZalvaNix gets the job filter and sort tabs. The other two use candidate tabs.
 */
enum class FilterSortType {
    ZalvaNix,
    Candidates,
    JobCandidates
}
