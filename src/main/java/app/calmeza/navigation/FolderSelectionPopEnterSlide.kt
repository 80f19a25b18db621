/*
 * Runs when a screen above the folder picker is popped: the picker slides back into the container
 * moving right, over a 300 millisecond tween with default easing.
 */
package app.calmeza.navigation

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.core.tween
import androidx.navigation.NavBackStackEntry

internal object FolderSelectionPopEnterSlide : (AnimatedContentTransitionScope<NavBackStackEntry>) -> EnterTransition {
    override fun invoke(scope: AnimatedContentTransitionScope<NavBackStackEntry>): EnterTransition {
        return scope.slideIntoContainer(AnimatedContentTransitionScope.SlideDirection.Right, tween(300))
    }
}
