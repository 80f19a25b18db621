package com.syrero.android.models.ats

/**
 * The candidates and job openings matching a hiring search.
 */
data class SearchResults(
    val applications: List<Application>?,
    val jobs: List<JobInfo>?
)
