package com.syrero.android.models.performance

import com.syrero.android.models.Person
import java.util.Calendar

/**
 * The performance overview of an employee: goal count, current assessment and unread feedback.
 */
data class PerformanceOverview(
    val goals: PerformanceGoalsSummary?,
    val assessments: PerformanceAssessmentsSummary?,
    val feedback: PerformanceFeedbackSummary?,
    val persons: List<Person>?
) {
    /**
     * Nothing in the overview refers to a person yet; kept for the screens that call it on every
     * response.
     */
    fun populatePersons() {}
}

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
