/*
 * Registers the directory section as a nested graph under MainRoutes.Directory, starting at the
 * directory list, and connects each screen's callbacks to the private NavHostController helpers
 * below. Clicking an employee pushes a detail route keyed by the employee's id. The filter screen
 * opens single-top. Edits started from the detail screen push MyInfoRoutes edit destinations,
 * which may stack. All three screens share the same scaffoldViewModel.
 */
package app.directory.navigation

import app.base.viewmodel.ScaffoldViewModel
import app.employee.display.EditFieldParameters
import app.employee.display.EditRowParameters
import app.navigation.routes.MainRoutes
import com.syrero.android.models.Employee
import myinfo.navigation.MyInfoRoutes
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.navigation
import androidx.navigation.navOptions

fun NavGraphBuilder.buildDirectoryGraph(
    navController: NavHostController,
    scaffoldViewModel: ScaffoldViewModel
) {
    // The empty typeMap registers no custom NavType, so routes here carry only plain serializable
    // arguments, such as the String id in EmployeeDetailScreen.
    navigation<MainRoutes.Directory>(
        startDestination = DirectoryRoutes.DirectoryBase,
        typeMap = emptyMap()
    ) {
        // Add Directory Screen
        directoryScreen(
            onEmployeeClick = { navController.navigateToEmployee(it) },
            scaffoldViewModel = scaffoldViewModel,
            onFilterClick = { navController.navigateToFilter() }
        )

        // Add Directory Filter Screen
        directoryFilterScreen(
            navController = navController,
            scaffoldViewModel = scaffoldViewModel,
            onNavBack = { navController.goBack() }
        )

        // Both back callbacks in this graph end in a plain popBackStack, so either returns to
        // whatever screen sits below on the stack.
        employeeDetailScreen(
            navController = navController,
            scaffoldViewModel = scaffoldViewModel,
            onNavBack = { navController.goBackFromFilter() },
            onNavToEditEmployeeField = { navController.navigateToEditField(it) },
            onNavToEditEmployeeTableRow = { navController.navigateToEditRow(it) }
        )
    }
}

private fun NavHostController.navigateToEmployee(employee: Employee) {
    // Only the id goes into the route, so the detail screen receives a String argument rather than
    // the Employee object.
    navigate(DirectoryRoutes.EmployeeDetailScreen(employee.id))
}

private fun NavHostController.navigateToFilter() {
    navigate(DirectoryRoutes.DirectoryFilterScreen, navOptions {
        // Here launchSingleTop is set to true, while the edit routes below set it to false.
        launchSingleTop = true
    })
}

private fun NavHostController.goBack() {
    popBackStack()
}

private fun NavHostController.goBackFromFilter() {
    popBackStack()
}

private fun NavHostController.navigateToEditField(params: EditFieldParameters) {
    // With launchSingleTop false, a new edit screen is pushed even when the same edit destination
    // is already on top.
    navigate(MyInfoRoutes.EditField(params), navOptions {
        launchSingleTop = false
    })
}

private fun NavHostController.navigateToEditRow(params: EditRowParameters) {
    navigate(MyInfoRoutes.EditRow(params), navOptions {
        launchSingleTop = false
    })
}
