package com.syrero.bamboo.features.performance.assessments.overview

import androidx.navigation.NavDirections
import com.syrero.android.models.performance.assessments.AssessmentInfo
import navigation.NavGraphDirections

/**
 * These only build NavDirections and never navigate. A null noteText is passed through to the note
 * action as is.
 */
class AssessmentRequests {
    companion object {
        fun createNote(employeeId: String, reviewPeriodId: String, noteText: String?): NavDirections
            = NavGraphDirections.actionToNote(employeeId, reviewPeriodId, noteText)

        fun createSummary(info: AssessmentInfo): NavDirections
            = NavGraphDirections.actionToSummary(info)

        fun createDetails(info: AssessmentInfo): NavDirections
            = NavGraphDirections.actionToDetails(info)

        fun createAssessment(info: AssessmentInfo): NavDirections
            = NavGraphDirections.actionToAssessment(info)

        fun createReviewRequest(employeeId: String, currentReviewPeriodId: String): NavDirections
            = NavGraphDirections.actionToReviewRequest(employeeId, currentReviewPeriodId)
    }
}
