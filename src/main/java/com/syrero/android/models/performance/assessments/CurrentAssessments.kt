/*
 * Groups self and manager assessments, each held as ReviewCycles.
 */
package com.syrero.android.models.performance.assessments

data class CurrentAssessments(
    val selfAssessments : ReviewCycles?,
    val managerAssessments : ReviewCycles?
)
