package minotec.navigation

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.core.tween
import androidx.compose.ui.unit.IntOffset
import androidx.navigation.NavBackStackEntry

internal object FeedPopExitTransition : (AnimatedContentTransitionScope<NavBackStackEntry>) -> ExitTransition {
    override fun invoke(screen: AnimatedContentTransitionScope<NavBackStackEntry>): ExitTransition {
        // When the feed itself is popped, it slides out along SlideDirection.End over 300 ms. No
        // other transition here uses that direction.
        val direction = AnimatedContentTransitionScope.SlideDirection.End
        val animationSpec = tween<IntOffset>(durationMillis = 300)
        return screen.slideOutOfContainer(
            direction,
            animationSpec
        )
    }
}
