/*
 * Registers three destinations on a navigation graph: the employee directory, its filter screen
 * and an employee detail screen, each keyed by a type-safe route class from DirectoryRoutes. Most
 * navigation is handed back to the caller through callbacks, while the detail screen also
 * navigates directly with the passed NavHostController. The filter destination looks up the
 * directory's back stack entry and takes its view model from that entry's store, so the directory
 * must already be on the back stack whenever the filter is opened.
 */
package app.directory.navigation

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.core.tween
import androidx.compose.runtime.remember
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.composable
import androidx.navigation.toRoute
import app.base.viewmodel.ScaffoldViewModel
import app.directory.EmployeeDirectoryViewModel
import app.directory.DirectoryPane
import app.directory.filter.DirectoryFilterScreen
import app.employee.display.EditFieldParameters
import app.employee.display.EditRowParameters
import app.myinfo.ui.MyInfoPane
import assessments.navigation.AssessmentsRoutes
import com.syrero.android.models.Employee
import goals.navigation.GoalsRoutes
import myinfo.navigation.MyInfoRoutes
import org.koin.androidx.compose.koinViewModel

fun NavGraphBuilder.directoryScreen(
    onEmployeeClick: (Employee) -> Unit,
    scaffoldViewModel: ScaffoldViewModel,
    onFilterClick: () -> Unit,
) {
    // Null transitions leave the animation to whatever the enclosing NavHost defines, so the base
    // list has no animation of its own.
    composable<DirectoryRoutes.DirectoryBase>(
        enterTransition = null,
        exitTransition = null,
        popEnterTransition = null,
        popExitTransition = null,
    ) { backStackEntry ->
        DirectoryPane(
            onEmployeeClick = onEmployeeClick,
            scaffoldViewModel = scaffoldViewModel,
            onFilterClick = onFilterClick,
            backStackEntry = backStackEntry,
        )
    }
}

/**
 * The caller must navigate here only while DirectoryRoutes.DirectoryBase is somewhere below on the
 * back stack.
 */
fun NavGraphBuilder.directoryFilterScreen(
    navController: NavHostController,
    scaffoldViewModel: ScaffoldViewModel,
    onNavBack: () -> Unit,
) {
    // Shown as a modal: slides up when opened and down when popped
    composable<DirectoryRoutes.DirectoryFilterScreen>(
        enterTransition = {
            slideIntoContainer(
                towards = AnimatedContentTransitionScope.SlideDirection.Up,
                animationSpec = tween(300)
            )
        },
        exitTransition = {
            slideOutOfContainer(
                towards = AnimatedContentTransitionScope.SlideDirection.Left,
                animationSpec = tween(300)
            )
        },
        popEnterTransition = {
            slideIntoContainer(
                towards = AnimatedContentTransitionScope.SlideDirection.Right,
                animationSpec = tween(300)
            )
        },
        popExitTransition = {
            slideOutOfContainer(
                towards = AnimatedContentTransitionScope.SlideDirection.Down,
                animationSpec = tween(300)
            )
        },
    ) { backStackEntry ->
        // The filter shares the view model scoped to the directory entry on the back stack
        val directoryBackStackEntry: NavBackStackEntry = remember(backStackEntry) {
            // getBackStackEntry throws if no DirectoryBase entry exists, and remember keyed on
            // backStackEntry keeps the lookup from repeating on every recomposition of the same
            // filter entry.
            navController.getBackStackEntry<DirectoryRoutes.DirectoryBase>()
        }
        // Using the directory entry as the store owner means the view model outlives the filter
        // screen and is discarded only when the directory entry leaves the back stack.
        val viewModel =
            koinViewModel<EmployeeDirectoryViewModel>(viewModelStoreOwner = directoryBackStackEntry)
        DirectoryFilterScreen(
            scaffoldViewModel = scaffoldViewModel,
            employeeDirectoryViewModel = viewModel,
            onNavBack = onNavBack,
        )
    }
}

fun NavGraphBuilder.employeeDetailScreen(
    navController: NavHostController,
    scaffoldViewModel: ScaffoldViewModel,
    onNavBack: () -> Unit,
    onNavToEditEmployeeField: (EditFieldParameters) -> Unit,
    onNavToEditEmployeeTableRow: (EditRowParameters) -> Unit,
) {
    // As with the directory, null transitions defer to the NavHost defaults.
    composable<DirectoryRoutes.EmployeeDetailScreen>(
        enterTransition = null,
        exitTransition = null,
        popEnterTransition = null,
        popExitTransition = null,
    ) { backStackEntry ->
        val route: DirectoryRoutes.EmployeeDetailScreen = backStackEntry.toRoute()
        // The lambda receives employeeId, employeeName and period, but AssessmentsBase takes them
        // as employeeId, period, employeeName, so the reordering here must be kept if either
        // signature changes.
        MyInfoPane(
            employeeId = route.employeeId,
            onLeftIconClick = onNavBack,
            navToUploadPhoto = { navController.navigate(MyInfoRoutes.UploadPhoto) },
            scaffoldViewModel = scaffoldViewModel,
            backStackEntry = backStackEntry,
            navToEditEmployeeField = onNavToEditEmployeeField,
            navToEditEmployeeTableRow = onNavToEditEmployeeTableRow,
            navToGoals = { navController.navigate(GoalsRoutes.GoalsBase(it)) },
            navToAssessments = { employeeId, employeeName, period -> navController.navigate(
                AssessmentsRoutes.AssessmentsBase(employeeId, period, employeeName)) },
        )
    }
}
