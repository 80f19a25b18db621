/*
 * Declares seven serializable singleton routes; since the class is sealed, any `when` over
 * MainRoutes must cover each object or add an else branch.
 */
package app.navigation.routes

import kotlinx.serialization.Serializable

@Serializable sealed class MainRoutes {
    @Serializable data object Home : MainRoutes()

    @Serializable data object Inbox : MainRoutes()

    @Serializable data object MyInfo : MainRoutes()

    @Serializable data object MinoTec : MainRoutes()

    @Serializable data object Files : MainRoutes()

    @Serializable data object Directory : MainRoutes()

    @Serializable data object More : MainRoutes()
}
