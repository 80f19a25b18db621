package com.syrero.android.models.ats

/**
 * A candidate's emails and the people they refer to.
 */
data class CandidateEmailsSummary(
    val people: List<ApplicantPerson>?,
    val result: List<EmailDetails>?
)
