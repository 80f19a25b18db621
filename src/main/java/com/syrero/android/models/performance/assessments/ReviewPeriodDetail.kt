package com.syrero.android.models.performance.assessments

import java.util.Calendar

/**
 * A row of the review period list: a header or a period.
 */
interface ReviewPeriodItem

/**
 * A section header of the review period list.
 */
data class ReviewPeriodHeaderItem(
    val title: String?
) : ReviewPeriodItem

/**
 * A review period of an employee with its assessments.
 */
data class ReviewPeriodDetail(
    val id: String?,
    val reviewPeriodId: String?,
    val reviewCycleConfigurationName: String?,
    val startDate: Calendar?,
    val endDate: Calendar?,
    val assessments: List<AssessmentOverviewDetails>?,
    val skipped: Boolean?,
    val isCurrentAssessment: Boolean?
) : ReviewPeriodItem

/**
 * The review periods of an employee.
 */
data class ReviewPeriodResponse(
    val reviewPeriods: List<ReviewPeriodDetail>?
)
