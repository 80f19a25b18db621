package com.syrero.android.models.home

import java.util.Calendar

/**
 * An open benefits enrollment window of the employee, with its deadline.
 */
data class BenefitEnrollmentWindow(
    val enrollmentWindowId: String?,
    val isDraft: Boolean?,
    val deadline: Calendar?
)
