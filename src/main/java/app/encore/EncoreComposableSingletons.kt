/*
 * Holds one shared composable lambda that renders the feature toggle pane.
 */
package app.encore

import androidx.compose.runtime.Composable
import app.encore.debug.FeatureTogglePane

internal object EncoreComposableSingletons {
    val content: @Composable () -> Unit = {
        FeatureTogglePane()
    }
}
