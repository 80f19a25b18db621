package assessments.navigation

import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import androidx.navigation.toRoute
import app.base.viewmodel.ScaffoldViewModel
import app.ui.visibility.assessmentsPane

/**
 * Registers the assessments base destination. Every callback is passed through unchanged, so the
 * caller decides where each move out of the pane goes.
 */
fun NavGraphBuilder.addAssessmentsGraph(
    onNavBack: () -> Unit,
    scaffoldViewModel: ScaffoldViewModel,
    onNavToPicker: (employeeId: String, employeeName: String) -> Unit,
    onNavToNoteEditor: (employeeId: String, name: String, period: String, isNew: Boolean) -> Unit,
    onNavToAssessmentForm: (employeeId: String, employeeName: String, isNew: Boolean, period: String) -> Unit,
    onOpenFile: (mime: String, href: String, artifactId: Int, docTitle: String, fileName: String, shouldEncode: Boolean) -> Unit
) {

    composable<AssessmentsRoutes.AssessmentsBase> { backStackEntry ->
        val request = backStackEntry.toRoute<AssessmentsRoutes.AssessmentsBase>()

        assessmentsPane(
            employeeId = request.employeeId,
            employeeName = request.employeeName,
            reviewPeriod = request.initialReviewPeriod,
            scaffoldViewModel = scaffoldViewModel,
            onBack = onNavBack,
            backStackEntry = backStackEntry,
            onNavToPicker = onNavToPicker,
            onNavToNoteEditor = onNavToNoteEditor,
            onNavToAssessmentForm = onNavToAssessmentForm,
            onOpenFile = onOpenFile
        )
    }
}
