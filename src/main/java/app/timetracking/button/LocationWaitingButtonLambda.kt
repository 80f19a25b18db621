package app.timetracking.button

import androidx.compose.runtime.Composable

/**
 * Contains lambda functions for the location waiting button content.
 */
internal object LocationWaitingButtonLambda {
    /**
     * Renders the content of the location waiting button.
     */
    @Composable
    fun renderContent() {
        // The waiting state shows only the animation, with no label.
        LocationWaitingAnimation()
    }
}
