package minotec.navigation

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.core.tween
import androidx.compose.ui.unit.IntOffset
import androidx.navigation.NavBackStackEntry

internal object PostDetailPopExitTransition : (AnimatedContentTransitionScope<NavBackStackEntry>) -> ExitTransition {
    override fun invoke(screen: AnimatedContentTransitionScope<NavBackStackEntry>): ExitTransition {
        // On back from the detail, it slides out along SlideDirection.End. Meanwhile the feed pops
        // in along that same direction, both over 300 ms.
        val direction = AnimatedContentTransitionScope.SlideDirection.End
        val animationSpec = tween<IntOffset>(durationMillis = 300)
        return screen.slideOutOfContainer(
            direction,
            animationSpec
        )
    }
}
