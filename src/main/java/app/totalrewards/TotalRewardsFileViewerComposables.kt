/*
 * Supplies the file viewer's placeholder content, which renders the shared no-file view.
 */
package app.totalrewards

import androidx.compose.runtime.Composable
import encore.files.NoFileView

object TotalRewardsFileViewerComposables {
    val content: @Composable () -> Unit = { NoFileView() }
}
