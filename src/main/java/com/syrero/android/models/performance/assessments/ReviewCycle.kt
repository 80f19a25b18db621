package com.syrero.android.models.performance.assessments

/**
 * A named review cycle and its review periods.
 */
data class ReviewCycle(
    val reviewCycleName: String?,
    val reviewPeriods: List<ReviewCyclePeriod>?,
)
