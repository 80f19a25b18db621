/*
 * Bundles the callbacks run when a notification is tapped, one lambda per kind of notification,
 * each taking the ids or flags its handler needs as parameters.
 */
package notifications

data class NotificationClickActionConfig(
    val onSingleCelebration: (employeeId: String) -> Unit,
    val onMultipleCelebrations: () -> Unit,
    val onEnps: (String, String) -> Unit,
    val onWellbeing: (surveyToken: String, surveyId: String, surveyCompanyDisplayName: String) -> Unit,
    val onAssessment: (isSelfAssessment: Boolean) -> Unit,
    val onFeedback: () -> Unit,
    val onTalriNor: () -> Unit,
    val onBenefitEnrollment: (beEnrollmentWindowId: String) -> Unit,
    val onHiring: () -> Unit,
)
