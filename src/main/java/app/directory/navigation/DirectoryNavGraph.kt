package app.directory.navigation

import app.base.viewmodel.ScaffoldViewModel
import app.employee.display.EditFieldParameters
import app.employee.display.EditRowParameters
import app.navigation.routes.MainRoutes
import com.syrero.android.models.Employee
import myinfo.navigation.MyInfoRoutes
import r3.NavGraphBuilder
import r3.NavHostController
import r3.navOptions
import r3.navigation

fun NavGraphBuilder.buildDirectoryGraph(
    navController: NavHostController,
    scaffoldViewModel: ScaffoldViewModel
) {
    // The graph opens on DirectoryBase. Filter, detail and edit routes are pushed on top of it.
    navigation<MainRoutes.Directory2>(
        startDestination = DirectoryRoutes.DirectoryBase,
        typeMap = emptyMap()
    ) {
        // Add Directory Screen
        addDirectoryScreen(
            navigateToEmployee = { navController.navigateToEmployee(it) },
            scaffoldViewModel = scaffoldViewModel,
            navigateToFilter = { navController.navigateToFilter() }
        )

        // Add Directory Filter Screen
        addDirectoryFilterScreen(
            navController = navController,
            scaffoldViewModel = scaffoldViewModel,
            goBack = { navController.goBack() }
        )

        addEmployeeDetailScreen(
            navController = navController,
            scaffoldViewModel = scaffoldViewModel,
            goBackFromFilter = { navController.goBackFromFilter() },
            navigateToEditField = { navController.navigateToEditField(it) },
            navigateToEditRow = { navController.navigateToEditRow(it) }
        )
    }
}

private fun NavHostController.navigateToEmployee(employee: Employee) {
    // Only the id is passed, so the detail screen receives a string rather than the Employee
    // object.
    navigate(DirectoryRoutes.EmployeeDetailScreen(employee.id))
}

private fun NavHostController.navigateToFilter() {
    navigate(DirectoryRoutes.DirectoryFilterScreen, navOptions {
        // Here `i` is set to true, while the edit routes below set it to false.
        i(true)
    })
}

private fun NavHostController.goBack() {
    popBackStack()
}

private fun NavHostController.goBackFromFilter() {
    // This behaves the same as goBack: a single pop of the back stack.
    popBackStack()
}

private fun NavHostController.navigateToEditField(params: EditFieldParameters) {
    // Editing leaves this graph for MyInfoRoutes, which are reached from the directory detail
    // screen.
    navigate(MyInfoRoutes.EditField(params), navOptions {
        i(false)
    })
}

private fun NavHostController.navigateToEditRow(params: EditRowParameters) {
    navigate(MyInfoRoutes.EditRow(params), navOptions {
        i(false)
    })
}
