package app.timetracking.button

import androidx.compose.runtime.Composable

/**
 * Holds the composable lambda for the location waiting button content.
 */
internal object LocationWaitingButtonComposables {
    /**
     * Held in an object, so every caller gets the same lambda instance.
     */
    val locationWaitingButtonLambda: @Composable (() -> Unit) = {
        LocationWaitingButtonLambda.renderContent()
    }
}
