/*
 * Navigates only when the current destination defines the directions' action; with no such action,
 * or no current destination, nothing happens.
 */
package app.util

import androidx.navigation.NavController
import androidx.navigation.NavDirections
import androidx.navigation.NavOptions

fun NavController.navigateIfDestinationExists(directions: NavDirections, navOptions: NavOptions? = null) {
    if (currentDestination?.getAction(directions.actionId) != null) {
        navigate(directions, navOptions)
    }
}
