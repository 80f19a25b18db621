package com.syrero.android.models.performance.assessments

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Which assessment a screen opens: whose, of which review period, and whether it is the employee's
 * own (self) assessment.
 */
@Parcelize
data class AssessmentInfo(
    val employeeId: String?,
    val employeeFirstName: String?,
    val reviewPeriodId: String?,
    val isSelfAssessment: Boolean,
    val cameFromHome: Boolean = false
) : Parcelable
