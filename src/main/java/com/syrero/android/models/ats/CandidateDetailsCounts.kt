package com.syrero.android.models.ats

/**
 * The number of comments, emails and history events of an application.
 */
data class CandidateDetailsCounts(
    val commentCount: Int?,
    val emailCount: Int?,
    val eventCount: Int?
)
