/*
 * Exit animation for the screen covered when a folder detail is pushed over it: that screen slides
 * out of the container toward the left over 300 milliseconds.
 */
package app.calmeza.navigation

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.core.tween
import androidx.navigation.NavBackStackEntry

internal object DetailExitSlide : (AnimatedContentTransitionScope<NavBackStackEntry>) -> androidx.compose.animation.ExitTransition {
    override fun invoke(scope: AnimatedContentTransitionScope<NavBackStackEntry>): androidx.compose.animation.ExitTransition {
        return scope.slideOutOfContainer(AnimatedContentTransitionScope.SlideDirection.Left, tween(300))
    }
}
