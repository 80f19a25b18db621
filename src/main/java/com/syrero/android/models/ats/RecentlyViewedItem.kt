package com.syrero.android.models.ats

/**
 * A recently viewed candidate or job opening: exactly one of the two is set.
 */
data class RecentlyViewedItem(
    val application: Application?,
    val job: JobInfo?
)
