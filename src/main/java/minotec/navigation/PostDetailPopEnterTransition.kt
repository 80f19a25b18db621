package minotec.navigation

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.core.tween
import androidx.compose.ui.unit.IntOffset
import androidx.navigation.NavBackStackEntry

internal object PostDetailPopEnterTransition : (AnimatedContentTransitionScope<NavBackStackEntry>) -> EnterTransition {
    override fun invoke(screen: AnimatedContentTransitionScope<NavBackStackEntry>): EnterTransition {
        // This runs when the detail reappears after a screen above it is popped. It slides in
        // along SlideDirection.End over 300 ms.
        val direction = AnimatedContentTransitionScope.SlideDirection.End
        val animationSpec = tween<IntOffset>(durationMillis = 300)
        return screen.slideIntoContainer(
            direction,
            animationSpec
        )
    }
}
