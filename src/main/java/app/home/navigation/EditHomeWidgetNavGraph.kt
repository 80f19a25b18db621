/*
 * Registers a nested navigation graph under MainRoutes.Home that starts at the home screen and
 * also holds the widget-editing screen. The same NavController and ScaffoldViewModel are handed to
 * both destinations.
 */
package app.home.navigation

import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.navigation
import app.base.viewmodel.ScaffoldViewModel
import app.navigation.routes.MainRoutes

fun NavGraphBuilder.editHomeWidgetNavGraph(
    navController: NavController,
    scaffoldViewModel: ScaffoldViewModel,
    onMinoTecClicked: (String?) -> Unit,
    onAssessmentClicked: (Boolean, String, String?) -> Unit,
) {
    navigation<MainRoutes.Home>(startDestination = HomeRoutes.HomeScreen) {
        // Tapping edit pushes EditHomeWidgetScreen on top of HomeScreen, so the editor's
        // navigateUp returns to this home entry.
        homeScreen(
            scaffoldViewModel = scaffoldViewModel,
            onEditHomeWidgetsClicked = { navController.navigate(HomeRoutes.EditHomeWidgetScreen) },
            onMinoTecClicked = { employeeId ->
                onMinoTecClicked(employeeId)
            },
            onAssessmentClicked = onAssessmentClicked,
        )
        editHomeWidgetScreen(
            navController = navController,
            scaffoldViewModel = scaffoldViewModel,
            onNavBack = { navController.navigateUp() }
        )
    }
}
