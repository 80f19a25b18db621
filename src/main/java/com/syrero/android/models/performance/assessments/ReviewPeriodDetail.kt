package com.syrero.android.models.performance.assessments

import android.graphics.drawable.Drawable
import java.util.Calendar

/**
 * A row of the review period list: a header, a spacer or a period; the list marks the row whose id
 * is the selected period's.
 */
interface ReviewPeriodItem {
    val id: String?
}

/**
 * A section header of the review period list: its name and icon.
 */
data class ReviewPeriodHeaderItem(
    val name: String?,
    val drawable: Drawable?
) : ReviewPeriodItem {
    override val id: String? get() = null
}

/**
 * A review period of an employee with its assessments.
 */
data class ReviewPeriodDetail(
    override val id: String?,
    val reviewPeriodId: String?,
    val reviewCycleConfigurationName: String?,
    val startDate: Calendar?,
    val endDate: Calendar?,
    val assessments: List<AssessmentOverviewDetails>?,
    val skipped: Boolean?,
    val isCurrentAssessment: Boolean?,
    /** "assessment" for a review cycle's period (shown with its start and end), else one date. */
    val type: String? = null
) : ReviewPeriodItem

/**
 * The review periods of an employee.
 */
data class ReviewPeriodResponse(
    val reviewPeriods: List<ReviewPeriodDetail>?
)
