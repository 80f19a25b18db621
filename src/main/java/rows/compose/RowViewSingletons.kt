/*
 * Holds one shared composable lambda that draws a DrillDownImageView for use as row content.
 */
package rows.compose

import androidx.compose.runtime.Composable
import app.compose.views.DrillDownImageView

object RowViewSingletons {
    val rowViewContent: @Composable () -> Unit = @Composable {
        DrillDownImageView()
    }
}
