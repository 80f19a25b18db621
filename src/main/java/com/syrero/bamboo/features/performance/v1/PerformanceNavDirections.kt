package com.syrero.bamboo.features.performance.v1

import androidx.navigation.NavDirections
import app.navigation.AppNavDirections
import com.syrero.android.models.performance.assessments.AssessmentInfo
import com.syrero.bamboodata.models.performance.feedback.FeedbackInfo

/**
 * Each function passes its arguments unchanged to AppNavDirections. The overview fragment builds
 * all of its directions through these.
 */
class PerformanceNavDirections {
    companion object {
        fun toAssessment(info: AssessmentInfo): NavDirections = AppNavDirections.toAssessment(info)
        fun toFeedback(info: FeedbackInfo): NavDirections = AppNavDirections.toFeedback(info)
        fun toGoals(employeeId: String): NavDirections = AppNavDirections.toGoals(employeeId)
    }
}
