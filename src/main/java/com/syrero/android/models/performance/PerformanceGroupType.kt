package com.syrero.android.models.performance

/**
 * The groups of the performance overview.
 */
enum class PerformanceGroupType {
    GOALS,
    ASSESSMENTS,
    FEEDBACK
}
