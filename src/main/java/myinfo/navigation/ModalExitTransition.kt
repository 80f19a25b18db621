/*
 * Supplies the exit animation for the screen covered when the field editor opens: it slides out
 * toward the left over 300 milliseconds.
 */
package myinfo.navigation

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.core.tween

import androidx.navigation.NavBackStackEntry

/**
 * Passed as exitTransition, so it runs on the screen being left, not on the editor.
 */
object ModalExitTransition :
    (AnimatedContentTransitionScope<NavBackStackEntry>) -> ExitTransition {
    override fun invoke(
        scope: AnimatedContentTransitionScope<NavBackStackEntry>,
    ): ExitTransition {
        return scope.slideOutOfContainer(
            AnimatedContentTransitionScope.SlideDirection.Left,
            tween(durationMillis = 300),
        )
    }
}
