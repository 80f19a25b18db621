/*
 * Supplies the enter animation for the field-editor destination: the incoming screen slides upward
 * into the container over 300 milliseconds.
 */
package myinfo.navigation

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.core.tween

import androidx.navigation.NavBackStackEntry

/**
 * As an object implementing the function type, it can be passed straight to a destination's
 * enterTransition parameter.
 */
object ModalEnterTransition:
    (AnimatedContentTransitionScope<NavBackStackEntry>) -> EnterTransition {
    override fun invoke(
        scope: AnimatedContentTransitionScope<NavBackStackEntry>,
    ): EnterTransition {
        return scope.slideIntoContainer(
            AnimatedContentTransitionScope.SlideDirection.Up,
            tween(durationMillis = 300),
        )
    }
}
