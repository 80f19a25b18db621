package app.timetracking.button

import androidx.compose.runtime.Composable

/**
 * Holds the composable lambda for the location permissions button content.
 */
internal object LocationPermsButtonComposables {
    /**
     * Held in an object, so every caller gets the same lambda instance.
     */
    val locationPermsButtonLambda: @Composable ((String) -> Unit) = {
        LocationPermsButtonLambda.renderContent(it)
    }
}
