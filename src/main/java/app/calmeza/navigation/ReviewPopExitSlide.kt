/*
 * Runs when the review screen itself is popped: it drops out of the container moving down over 300
 * milliseconds, reversing the upward entry of ReviewEnterSlide.
 */
package app.calmeza.navigation

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.core.tween
import androidx.navigation.NavBackStackEntry

internal object ReviewPopExitSlide : (AnimatedContentTransitionScope<NavBackStackEntry>) -> androidx.compose.animation.ExitTransition {
    override fun invoke(scope: AnimatedContentTransitionScope<NavBackStackEntry>): androidx.compose.animation.ExitTransition {
        return scope.slideOutOfContainer(AnimatedContentTransitionScope.SlideDirection.Down, tween(300))
    }
}
