/*
 * Collects in a stateless companion object the navigation actions used from the assessments
 * overview; each function passes its arguments unchanged to one NavGraphDirections factory and
 * returns the NavDirections, leaving the navigation itself to the caller.
 */
package com.syrero.bamboo.features.performance.assessments.overview

import androidx.navigation.NavDirections
import com.syrero.android.models.performance.assessments.AssessmentInfo
import app.navigation.NavGraphDirections

class AssessmentRequests {
    companion object {
        /**
         * noteText may be null and is forwarded as is, with no default applied here.
         */
        fun createNote(employeeId: String, reviewPeriodId: String, noteText: String?): NavDirections
            = NavGraphDirections.createReviewNote(employeeId, reviewPeriodId, noteText)

        fun createSummary(info: AssessmentInfo): NavDirections
            = NavGraphDirections.createAssessmentSummary(info)

        fun createDetails(info: AssessmentInfo): NavDirections
            = NavGraphDirections.createAssessmentDetail(info)

        fun createAssessment(info: AssessmentInfo): NavDirections
            = NavGraphDirections.createAssessment(info)

        fun createReviewRequest(employeeId: String, currentReviewPeriodId: String): NavDirections
            = NavGraphDirections.createReviewPeriod(employeeId, currentReviewPeriodId)
    }
}
