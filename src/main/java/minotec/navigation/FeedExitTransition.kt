package minotec.navigation

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.core.tween
import androidx.compose.ui.unit.IntOffset
import androidx.navigation.NavBackStackEntry

internal object FeedExitTransition : (AnimatedContentTransitionScope<NavBackStackEntry>) -> ExitTransition {
    override fun invoke(screen: AnimatedContentTransitionScope<NavBackStackEntry>): ExitTransition {
        // The feed slides out along SlideDirection.Start, the same direction
        // PostDetailEnterTransition slides in, so both screens move together over 300 ms.
        val direction = AnimatedContentTransitionScope.SlideDirection.Start
        val animationSpec = tween<IntOffset>(durationMillis = 300)
        return screen.slideOutOfContainer(
            direction,
            animationSpec
        )
    }
}
