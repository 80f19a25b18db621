/*
 * An employee's assessment status.
 */
package com.syrero.android.models.performance.assessments

import com.syrero.android.models.Person

data class CurrentAssessment(
    val status: AssessmentStatus?,
    val employeeData : Person?,
) {
    /**
     * Declared outside the constructor, so assigned later and excluded from equals, hashCode and
     * copy.
     */
    var reviewPeriodId: String? = null
    var reviewCycleName: String? = null
}
