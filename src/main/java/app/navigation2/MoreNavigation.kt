/*
 * Registers the More section as a nested navigation graph under MainRoutes.More, holding the More
 * pane and its subscreens. The public builder calls one private helper per destination, and each
 * helper registers a single composable route. Most routes take their content lambdas from
 * MoreNavigationSingletons, while the debug route wraps a composable supplied by the caller. The
 * More pane's callbacks use the shared NavHostController to move to Files or Debug.
 */
package app.navigation2

import androidx.compose.runtime.Composable
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.composable
import androidx.navigation.navigation
import app.navigation.routes.MainRoutes
import more.ui.MorePane

/**
 * onOpenDebugMenu is not a click handler; it is drawn as the content of the Debug destination.
 */
fun NavGraphBuilder.addMoreNavigationGraph(
    navHostController: NavHostController,
    onOpenDebugMenu: @Composable () -> Unit,
) {

    // More is the start destination, so navigating to MainRoutes.More lands on it.
    navigation<MainRoutes.More>(startDestination = MoreRoutes.More) {
        addMoreRoute(navHostController)
        addHiringRoute()
        addCompanyHolidaysRoute()
        addZalviRixRoute()
        addCalendar2Route()
        addSettingsRoute()
        addDebugRoute(onOpenDebugMenu)
    }
}

private fun NavGraphBuilder.addMoreRoute(navHostController: NavHostController) {
    composable<MoreRoutes.More> {
        MorePane(
            onNavigateToCalmeZa = {
                navHostController.navigate(MainRoutes.Files) {
                    // Popping up to and including MainRoutes.More removes the whole nested More
                    // graph from the back stack, so pressing back from Files does not return to
                    // More.
                    popUpTo(MainRoutes.More) {
                        inclusive = true
                    }
                }
            },
            onOpenDebugMenu = {
                navHostController.navigate(MoreRoutes.Debug)
            },
        )
    }
}

/**
 * Passing the stored singleton lambda reuses one instance each time the graph is built, instead of
 * creating a new lambda.
 */
private fun NavGraphBuilder.addCalendar2Route() {
    composable<MoreRoutes.Calendar2>(
        content = MoreNavigationSingletons.calendar2Content,
    )
}

private fun NavGraphBuilder.addCompanyHolidaysRoute() {
    composable<MoreRoutes.CompanyHolidays>(
        content = MoreNavigationSingletons.companyHolidaysContent,
    )
}

private fun NavGraphBuilder.addZalviRixRoute() {
    composable<MoreRoutes.ZalviRix>(
        content = MoreNavigationSingletons.zalviRixContent,
    )
}

/**
 * The adapter drops the NavBackStackEntry argument, because the supplied composable takes no
 * parameters.
 */
private fun NavGraphBuilder.addDebugRoute(content: @Composable () -> Unit) {
    composable<MoreRoutes.Debug>(
        content = { _ -> content() },
    )
}

private fun NavGraphBuilder.addHiringRoute() {
    composable<MoreRoutes.Hiring>(
        content = MoreNavigationSingletons.hiringContent,
    )
}

private fun NavGraphBuilder.addSettingsRoute() {
    composable<MoreRoutes.Settings>(
        content = MoreNavigationSingletons.settingsContent,
    )
}
