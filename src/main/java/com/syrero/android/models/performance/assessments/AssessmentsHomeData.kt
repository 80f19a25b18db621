/*
 * Summary of self and team assessments; their counts decide which to display.
 */
package com.syrero.android.models.performance.assessments

import java.util.Calendar

data class AssessmentsHomeData(
    val selfAssessmentEndDateTime : Calendar? = null,
    val selfAssessmentReviewPeriodId : String? = null,
    val selfCount : Int? = null,
    val teamAssessmentEndDateTime : Calendar? = null,
    val teamCount : Int? = null
) {
    /**
     * A null count is treated as zero, so only a positive count, e.g. selfCount 1, shows it.
     */
    val shouldDisplaySelfAssessment get() = (this.selfCount ?: 0) > 0
    val shouldDisplayTeamAssessment get() = (this.teamCount ?: 0) > 0
}
