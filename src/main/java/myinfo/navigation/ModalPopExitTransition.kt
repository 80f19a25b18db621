/*
 * Supplies the pop-exit animation: a popped field editor slides downward out of the container over
 * 300 milliseconds.
 */
package myinfo.navigation

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.core.tween

import androidx.navigation.NavBackStackEntry

object ModalPopExitTransition :
    (AnimatedContentTransitionScope<NavBackStackEntry>) -> ExitTransition {
    override fun invoke(scope:
        AnimatedContentTransitionScope<NavBackStackEntry>) : ExitTransition {
        // Down undoes the Up slide of ModalEnterTransition, so the editor leaves the way it came
        // in.
        return scope.slideOutOfContainer(
            AnimatedContentTransitionScope.SlideDirection.Down,
            tween(
                durationMillis = 300,
            )
        )
    }
}
