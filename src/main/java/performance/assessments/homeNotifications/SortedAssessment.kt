/*
 * One flattened list row: an assessment tagged with its review cycle name and period id.
 */
package performance.assessments.homeNotifications

import com.syrero.android.models.performance.assessments.CurrentAssessment

data class SortedAssessment(
    val reviewCycleName: String,
    val reviewPeriodId: String,
    val assessment: CurrentAssessment,
)
