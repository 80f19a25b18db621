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
    val cameFromHome: Boolean = false,
    val canSelfEdit: Boolean = false,
    val directlyFromHome: Boolean = false
) : Parcelable {
    companion object {
        /** Another employee's assessment, opened from their profile or the team list. */
        fun createEmployeeAssessment(
            employeeId: String?,
            name: String?,
            reviewPeriodId: String?,
            canSelfEdit: Boolean = false
        ): AssessmentInfo = AssessmentInfo(employeeId, name, reviewPeriodId, false, canSelfEdit = canSelfEdit)

        /** The signed-in employee's own assessment; the employee is resolved by the screen. */
        fun createSelfAssessment(reviewPeriodId: String?, canSelfEdit: Boolean = false): AssessmentInfo =
            AssessmentInfo(null, null, reviewPeriodId, true, canSelfEdit = canSelfEdit)
    }
}
