package myinfo.navigation

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.core.tween

import androidx.navigation.NavBackStackEntry

/**
 * The popped row editor slides out. Its direction and 300 ms timing match ModalPopExitTransition.
 */
object TableRowPopExitTransition : (AnimatedContentTransitionScope<NavBackStackEntry>) -> ExitTransition {
    override fun invoke(scope:
        AnimatedContentTransitionScope<NavBackStackEntry>) : ExitTransition {
        return scope.slideOutOfContainer(
            AnimatedContentTransitionScope.SlideDirection.Down,
            tween(
                durationMillis = 300,
            )
        )
    }
}
