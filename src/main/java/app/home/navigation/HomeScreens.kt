/*
 * Defines the two composable destinations of the home graph: the home pane and the widget-editing
 * pane. HomePane gets its own entry's SavedStateHandle. The editor gets the handle of whatever
 * entry sits beneath it, which is that same home handle after navigating from home, so the two
 * panes share that state.
 */
package app.home.navigation

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.core.tween
import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import app.base.viewmodel.ScaffoldViewModel
import encore.home.HomePane
import home.EditHomeWidgetsPane

/**
 * Exit and pop-enter use horizontal slides, which apply only when another destination is pushed
 * over the editor and later popped back to it.
 */
fun NavGraphBuilder.editHomeWidgetScreen(
    navController: NavController,
    scaffoldViewModel: ScaffoldViewModel,
    onNavBack: () -> Unit,
) {
    // Shown as a modal: slides up on open and down when popped
    composable<HomeRoutes.EditHomeWidgetScreen>(
        enterTransition = {
            slideIntoContainer(
                AnimatedContentTransitionScope.SlideDirection.Up,
                tween(300)
            )
        },
        exitTransition = {
            slideOutOfContainer(
                AnimatedContentTransitionScope.SlideDirection.Left,
                tween(300)
            )
        },
        popEnterTransition = {
            slideIntoContainer(
                AnimatedContentTransitionScope.SlideDirection.Right,
                tween(300)
            )
        },
        popExitTransition = {
            slideOutOfContainer(
                AnimatedContentTransitionScope.SlideDirection.Down,
                tween(300)
            )
        },
    ) { backStackEntry ->
        val savedStackEntry = navController.previousBackStackEntry
        // previousBackStackEntry is read at composition time; if the editor is the bottom entry it
        // is null and the pane gets no handle.
        EditHomeWidgetsPane(
            scaffoldViewModel = scaffoldViewModel,
            savedStateHandle = savedStackEntry?.savedStateHandle,
            onClose = onNavBack,
        )
    }
}

fun NavGraphBuilder.homeScreen(
    scaffoldViewModel: ScaffoldViewModel,
    onEditHomeWidgetsClicked: () -> Unit,
    onMinoTecClicked: (String?) -> Unit,
    onAssessmentClicked: (Boolean, String, String?) -> Unit,
) {
    // This handle belongs to the home entry, the same one the editor later reads as its previous
    // entry.
    composable<HomeRoutes.HomeScreen> { backStackEntry ->
        HomePane(
            savedStateHandle = backStackEntry.savedStateHandle,
            scaffoldViewModel = scaffoldViewModel,
            onEditHomeWidgetsClicked = onEditHomeWidgetsClicked,
            onMinoTecClicked = onMinoTecClicked,
            onAssessmentClicked = onAssessmentClicked,
        )
    }
}
