package com.syrero.bamboo.features.performance.v1

import androidx.navigation.NavDirections
import app.navigation.NavGraphDirections
import com.syrero.android.models.performance.assessments.AssessmentInfo
import com.syrero.bamboodata.models.performance.feedback.FeedbackInfo

/**
 * Each function passes its arguments unchanged to the app's global actions (the V1 screens). The overview fragment builds
 * all of its directions through these.
 */
class PerformanceNavDirections {
    companion object {
        fun toAssessment(info: AssessmentInfo): NavDirections = NavGraphDirections.createAssessmentDetail(info)
        fun toFeedback(info: FeedbackInfo): NavDirections = NavGraphDirections.createFeedbackInfo(info)
        fun toGoals(employeeId: String): NavDirections = NavGraphDirections.createGoalsV1(employeeId)
    }
}
