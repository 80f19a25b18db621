package assessments.navigation

import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.composable
import androidx.navigation.toRoute
import app.base.viewmodel.ScaffoldViewModel
import app.ui.visibility.assessmentsPane

/**
 * The assessments graph as far as its screens are built: the employee's assessments for a review
 * period (AssessmentsBase). AssessmentsNavigation.kt, which also registers the picker, note editor,
 * form, file viewer and current/completed lists, is kept out of the build with those screens (see
 * the README); this file goes once AssessmentsNavigation.kt is brought in.
 */
fun NavGraphBuilder.addAssessmentsGraph(navController: NavHostController, scaffoldViewModel: ScaffoldViewModel) {
    composable<AssessmentsRoutes.AssessmentsBase> { backStackEntry ->
        val request = backStackEntry.toRoute<AssessmentsRoutes.AssessmentsBase>()
        assessmentsPane(
            employeeId = request.employeeId,
            employeeName = request.employeeName,
            reviewPeriod = request.initialReviewPeriod,
            scaffoldViewModel = scaffoldViewModel,
            onBack = { navController.popBackStack() },
            backStackEntry = backStackEntry,
        )
    }
}
