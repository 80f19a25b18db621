/*
 * Immutable screen state: the sorted rows and whether any assessment is still open.
 */
package performance.assessments.homeNotifications

data class CurrentAssessmentsState(
    val assessments: List<SortedAssessment> = emptyList(),
    val hasOpenAssessments: Boolean = false,
)
