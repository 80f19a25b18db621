package com.syrero.android.models.performance.assessments

/**
 * The review cycles of one side of the current assessments (self or manager).
 */
data class ReviewCycles(
    val reviewCycles: List<ReviewCycle>?,
)
