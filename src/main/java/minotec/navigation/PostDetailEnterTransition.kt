package minotec.navigation

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.core.tween
import androidx.compose.ui.unit.IntOffset
import androidx.navigation.NavBackStackEntry

internal object PostDetailEnterTransition : (AnimatedContentTransitionScope<NavBackStackEntry>) -> EnterTransition {
    override fun invoke(screen: AnimatedContentTransitionScope<NavBackStackEntry>): EnterTransition {
        // The detail slides in along SlideDirection.Start, matching FeedExitTransition, so the feed
        // and the detail move together over 300 ms.
        val direction = AnimatedContentTransitionScope.SlideDirection.Start
        val animationSpec = tween<IntOffset>(durationMillis = 300)
        return screen.slideIntoContainer(
            direction,
            animationSpec
        )
    }
}
