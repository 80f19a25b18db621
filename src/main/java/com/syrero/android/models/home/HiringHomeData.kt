package com.syrero.android.models.home

/**
 * The hiring card of the home page: open jobs and new applicants.
 */
data class HiringHomeData(
    val activeJobs: Int?,
    val newApplicantCount: Int?
)
