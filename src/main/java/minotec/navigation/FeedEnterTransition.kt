package minotec.navigation

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.core.tween
import androidx.compose.ui.unit.IntOffset
import androidx.navigation.NavBackStackEntry

internal object FeedEnterTransition : (AnimatedContentTransitionScope<NavBackStackEntry>) -> EnterTransition {
    override fun invoke(screen: AnimatedContentTransitionScope<NavBackStackEntry>): EnterTransition {
        val animationSpec = tween<IntOffset>(durationMillis = 300)
        // The feed slides in along SlideDirection.Start over 300 ms. That duration matches every
        // other transition here, so paired screens move in step.
        val direction = AnimatedContentTransitionScope.SlideDirection.Start
        return screen.slideIntoContainer(
            direction,
            animationSpec
        )
    }
}
