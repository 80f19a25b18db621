/*
 * Supplies the pop-enter animation: when the field editor is popped, the screen underneath slides
 * back in from the left, moving right, over 300 milliseconds.
 */
package myinfo.navigation

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.core.tween

import androidx.navigation.NavBackStackEntry

object ModalPopEnterTransition :
    (AnimatedContentTransitionScope<NavBackStackEntry>) -> EnterTransition {
    override fun invoke(scope:
        AnimatedContentTransitionScope<NavBackStackEntry>) : EnterTransition {
        // Right undoes ModalExitTransition's Left slide, so a push-then-pop returns the screen to
        // where it started.
        return scope.slideIntoContainer(
            AnimatedContentTransitionScope.SlideDirection.Right,
            tween(
                durationMillis = 300,
            )
        )
    }
}
