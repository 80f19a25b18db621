package app.util

import androidx.navigation.NavController
import androidx.navigation.NavDirections

/**
 * Navigates only when the current destination (or its graph) knows the action, so a second tap
 * that arrives after the screen already moved on does nothing instead of throwing.
 */
fun NavController.navigateSafely(directions: NavDirections) {
    if (currentDestination?.getAction(directions.actionId) != null) {
        navigate(directions)
    }
}

/** The same as [navigateSafely], for callers that pass the controller. */
fun navigateTo(navController: NavController, directions: NavDirections) =
    navController.navigateSafely(directions)

/** The same as [navigateSafely]. */
fun NavController.safeNavigate(directions: NavDirections) = navigateSafely(directions)
