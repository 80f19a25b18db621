/*
 * Runs when the folder picker itself is popped: it slides out of the container toward the right,
 * reversing its leftward entry, over a 300 millisecond tween.
 */
package app.calmeza.navigation

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.core.tween
import androidx.navigation.NavBackStackEntry

internal object FolderSelectionPopExitSlide : (AnimatedContentTransitionScope<NavBackStackEntry>) -> androidx.compose.animation.ExitTransition {
    override fun invoke(scope: AnimatedContentTransitionScope<NavBackStackEntry>): androidx.compose.animation.ExitTransition {
        return scope.slideOutOfContainer(AnimatedContentTransitionScope.SlideDirection.Right, tween(300))
    }
}
