/*
 * Builds the nested My Info navigation graph under MainRoutes.MyInfo, with MyInfoRoutes.MyInfo as
 * its start destination. addMyInfoGraph hands the nested builder to registerMyInfoRoutes, which
 * registers each screen and connects its callbacks to the private NavController extensions below.
 * The child screens get popBackStack as their way back. The goals and assessments graphs are
 * registered inside this graph as well.
 */
package myinfo.navigation

import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.NavOptionsBuilder
import androidx.navigation.compose.navigation
import androidx.navigation.navOptions
import app.base.viewmodel.ScaffoldViewModel
import app.employee.display.EditFieldParameters
import app.employee.display.EditRowParameters
import app.navigation.routes.MainRoutes
import assessments.navigation.AssessmentsRoutes
import assessments.navigation.addAssessmentsGraph
import goals.navigation.GoalsRoutes
import goals.navigation.addGoalsGraph

fun NavGraphBuilder.addMyInfoGraph(
    navController: NavHostController,
    scaffoldViewModel: ScaffoldViewModel,
    currentEmployeeId: String?,
) = navigation<MainRoutes.MyInfo>(startDestination = MyInfoRoutes.MyInfo) {
    // Passing `this`, the nested builder, makes every route register inside the My Info graph
    // rather than in the parent graph.
    registerMyInfoRoutes(currentEmployeeId, scaffoldViewModel, navController, this)
}

/**
 * With launchSingleTop false, each call pushes a new EditField entry, even when an EditField entry
 * is already on top of the back stack.
 */
private fun NavOptionsBuilder.editFieldOptions() { launchSingleTop = false }
private fun NavController.navigateToEditField(parameters: EditFieldParameters) {
    navigate(MyInfoRoutes.EditField(parameters), navOptions { editFieldOptions() })
}

private fun NavOptionsBuilder.editRowOptions() { launchSingleTop = false }
private fun NavController.navigateToEditRow(parameters: EditRowParameters) {
    navigate(MyInfoRoutes.EditRow(parameters), navOptions { editRowOptions() })
}

/**
 * Despite its name, this opens the goals graph for the given employee id, using plain navigate
 * with no options.
 */
private fun NavController.navigateToEmployee(employeeId: String) {
    navigate(GoalsRoutes.GoalsBase(employeeId))
}

private fun NavController.navigateToEmployeeRecord(
    employeeId: String,
    employeeName: String?,
    initialReviewPeriod: String?,
) {
    // AssessmentsBase takes the review period before the name, so the arguments are reordered
    // here.
    navigate(AssessmentsRoutes.AssessmentsBase(employeeId, initialReviewPeriod, employeeName))
}

private fun NavOptionsBuilder.totalRewardsOptions() { launchSingleTop = false }
private fun NavController.navigateToTotalRewards(employeeId: String) {
    navigate(MyInfoRoutes.TotalRewards(employeeId), navOptions { totalRewardsOptions() })
}

private fun NavOptionsBuilder.uploadPhotoOptions() { launchSingleTop = false }
private fun NavController.navigateToUploadPhoto() {
    navigate(MyInfoRoutes.UploadPhoto, navOptions { uploadPhotoOptions() })
}

/**
 * currentEmployeeId may be null and is passed to the My Info screen unchanged. Each callback turns
 * a screen event into one navigation call on the shared navController.
 */
private fun registerMyInfoRoutes(
    currentEmployeeId: String?,
    scaffoldViewModel: ScaffoldViewModel,
    navController: NavHostController,
    navGraph: NavGraphBuilder,
) {
    // Composable for My Info screen
    navGraph.myInfoScreen(
        employeeId = currentEmployeeId,
        onNavToUploadPhoto = { navController.navigateToUploadPhoto() },
        scaffoldViewModel = scaffoldViewModel,
        onNavToEditEmployeeField = { navController.navigateToEditField(it) },
        onNavToEditEmployeeTableRow = { navController.navigateToEditRow(it) },
        onNavToGoals = { navController.navigateToEmployee(it) },
        onNavToAssessments = { emp, name, period ->
            navController.navigateToEmployeeRecord(emp, name, period)
        },
        onNavToTotalRewards = { navController.navigateToTotalRewards(it) },
    )

    // Composable for Upload Photo screen
    navGraph.uploadPhotoScreen(
        { navController.popBackStack() },
        scaffoldViewModel,
        navController,
    )

    // Composable for Edit Employee Field screen
    navGraph.editEmployeeField(
        navController,
        scaffoldViewModel,
        { navController.popBackStack() },
    )

    // This works the same way as the edit-field screen: it shares the controller and scaffold view
    // model and closes by popping the back stack.
    navGraph.editEmployeeTableRow(
        navController,
        scaffoldViewModel,
        { navController.popBackStack() },
    )

    // Composable for total rewards screen
    navGraph.totalRewardsScreen(
        { navController.popBackStack() },
        scaffoldViewModel,
    )

    // The goals graph receives only a back action, not the controller itself.
    navGraph.addGoalsGraph(
        { navController.popBackStack() }
    )

    navGraph.addAssessmentsGraph(
        navController,
        scaffoldViewModel,
    )
}
