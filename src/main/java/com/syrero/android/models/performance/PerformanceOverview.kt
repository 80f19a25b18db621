package com.syrero.android.models.performance

import java.util.Calendar

/**
 * The performance overview of an employee: goal count, current assessment and unread feedback.
 */
data class PerformanceOverview(
    val goals: PerformanceGoalsSummary?,
    val assessments: PerformanceAssessmentsSummary?,
    val feedback: PerformanceFeedbackSummary?
)

data class PerformanceGoalsSummary(
    val goalCount: Int?
)

data class PerformanceAssessmentsSummary(
    val reviewPeriodId: String?,
    val reviewPeriodEndDate: Calendar?
)

data class PerformanceFeedbackSummary(
    val unreadCount: Int?
)
