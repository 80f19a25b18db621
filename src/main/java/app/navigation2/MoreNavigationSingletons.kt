/*
 * Holds the content lambdas for the More subscreen destinations as properties of an object, so
 * each lambda is created once and the same instance goes to composable() whenever the graph is
 * built. Each lambda ignores its back stack entry argument.
 */
package app.navigation2

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry

/**
 * Serves as cache for Composable functions. No need to instantiate as class.
 */
internal object MoreNavigationSingletons {
    val calendar2Content: @Composable AnimatedContentScope.(entry: NavBackStackEntry) -> Unit = { _ ->
    }

    val zalviRixContent: @Composable AnimatedContentScope.(entry: NavBackStackEntry) -> Unit = { _ ->
    }

    val settingsContent: @Composable AnimatedContentScope.(entry: NavBackStackEntry) -> Unit = { _ ->
    }

    val hiringContent: @Composable AnimatedContentScope.(entry: NavBackStackEntry) -> Unit = { _ ->
    }

    val companyHolidaysContent: @Composable AnimatedContentScope.(entry: NavBackStackEntry) -> Unit = { _ ->
    }
}
