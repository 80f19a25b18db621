package assessments.navigation

import androidx.navigation.NavHostController

/**
 * Opens the assessments from a home card: the self assessment's form when the card names its
 * review period, otherwise the list of current assessments (self or team).
 */
fun NavHostController.navigateToAssessmentsFromHome(
    requestSelfAssessment: Boolean,
    employeeId: String,
    reviewPeriodId: String?,
) {
    if (requestSelfAssessment && reviewPeriodId != null) {
        navigate(AssessmentsRoutes.AssessmentForm(employeeId, reviewPeriodId, isForSelf = true))
    } else {
        navigate(AssessmentsRoutes.CurrentAssessments(employeeId, requestSelfAssessment))
    }
}
