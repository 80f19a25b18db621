/*
 * Serializable singleton route keys for the home and widget-editing destinations.
 */
package app.home.navigation

import kotlinx.serialization.Serializable

@Serializable
sealed class HomeRoutes {
    @Serializable
    object HomeScreen : HomeRoutes()

    @Serializable
    object EditHomeWidgetScreen : HomeRoutes()
}
