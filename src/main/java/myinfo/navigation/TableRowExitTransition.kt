package myinfo.navigation

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.core.tween

import androidx.navigation.NavBackStackEntry

/**
 * Exit animation beneath the row editor. It uses the same direction and 300 ms duration as
 * ModalExitTransition.
 */
object TableRowExitTransition : (AnimatedContentTransitionScope<NavBackStackEntry>) -> ExitTransition {
    override fun invoke(
        scope: AnimatedContentTransitionScope<NavBackStackEntry>,
    ): ExitTransition {
        return scope.slideOutOfContainer(
            AnimatedContentTransitionScope.SlideDirection.Left,
            tween(durationMillis = 300),
        )
    }
}
