/*
 * Push animation for the file viewer: it rises into the container from the bottom edge, moving up,
 * over a 300 millisecond tween with default easing.
 */
package app.calmeza.navigation

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.core.tween
import androidx.navigation.NavBackStackEntry

internal object ViewerEnterSlide : (AnimatedContentTransitionScope<NavBackStackEntry>) -> EnterTransition {
    override fun invoke(scope: AnimatedContentTransitionScope<NavBackStackEntry>): EnterTransition {
        return scope.slideIntoContainer(AnimatedContentTransitionScope.SlideDirection.Up, tween(300))
    }
}
