package assessments.navigation

import androidx.navigation.NavHostController

/**
 * Opens the assessments from a home card: the employee's assessments, at the review period the
 * card names (the self assessment's) or the current one.
 */
fun NavHostController.navigateToAssessmentsFromHome(
    requestSelfAssessment: Boolean,
    employeeId: String,
    reviewPeriodId: String?,
) {
    navigate(AssessmentsRoutes.AssessmentsBase(employeeId, reviewPeriodId, null))
}
