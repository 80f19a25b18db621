/*
 * Holds one shared composable lambda that renders NoFileView.
 */
package app.assessment

import androidx.compose.runtime.Composable
import encore.files.NoFileView

object ComposableSingletons {
    val lambda: @Composable () -> Unit = {
        NoFileView()
    }
}
