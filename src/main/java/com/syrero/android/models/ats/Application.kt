package com.syrero.android.models.ats

import java.io.Serializable
import java.util.Date

/**
 * One application of a candidate to a job, as listed in candidate lists and search results.
 * rating may hold a fraction (3.7); lists show it as whole stars.
 */
data class Application(
    val id: Int?,
    val applicant: ApplicantInfo?,
    val job: JobInfo?,
    val status: LabelInfo?,
    val appliedDate: Date?,
    val rating: Double?,
    val isNew: Boolean,
    val isOpen: Boolean,
) : Serializable
