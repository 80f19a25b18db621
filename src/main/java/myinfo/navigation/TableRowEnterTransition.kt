package myinfo.navigation

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.core.tween

import androidx.navigation.NavBackStackEntry

/**
 * Enter animation for the table-row editor. It uses the same direction and 300 ms duration as
 * ModalEnterTransition.
 */
object TableRowEnterTransition : (AnimatedContentTransitionScope<NavBackStackEntry>) -> EnterTransition {
    override fun invoke(
        scope: AnimatedContentTransitionScope<NavBackStackEntry>,
    ): EnterTransition {
        return scope.slideIntoContainer(
            AnimatedContentTransitionScope.SlideDirection.Up,
            tween(durationMillis = 300),
        )
    }
}
