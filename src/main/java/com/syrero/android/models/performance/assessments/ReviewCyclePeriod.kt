package com.syrero.android.models.performance.assessments

/**
 * One review period of a cycle with the assessments due in it.
 */
data class ReviewCyclePeriod(
    val reviewPeriodId: String?,
    val assessments: List<CurrentAssessment>?,
)
