package minotec.navigation

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.core.tween
import androidx.compose.ui.unit.IntOffset
import androidx.navigation.NavBackStackEntry

internal object PostDetailExitTransition : (AnimatedContentTransitionScope<NavBackStackEntry>) -> ExitTransition {
    override fun invoke(screen: AnimatedContentTransitionScope<NavBackStackEntry>): ExitTransition {
        // This runs when another screen is pushed over the detail. It slides out along
        // SlideDirection.Start over 300 ms, as FeedExitTransition does.
        val direction = AnimatedContentTransitionScope.SlideDirection.Start
        val animationSpec = tween<IntOffset>(durationMillis = 300)
        return screen.slideOutOfContainer(
            direction,
            animationSpec
        )
    }
}
