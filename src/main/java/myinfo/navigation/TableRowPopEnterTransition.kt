package myinfo.navigation

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.core.tween

import androidx.navigation.NavBackStackEntry

/**
 * When the row editor is popped, the underlying screen slides back in, matching
 * ModalPopEnterTransition's direction and 300 ms.
 */
object TableRowPopEnterTransition : (AnimatedContentTransitionScope<NavBackStackEntry>) -> EnterTransition {
    override fun invoke(scope:
        AnimatedContentTransitionScope<NavBackStackEntry>) : EnterTransition
        {
        return scope.slideIntoContainer(
            AnimatedContentTransitionScope.SlideDirection.Right,
            tween(
                durationMillis = 300,
            )
        )
    }
}
