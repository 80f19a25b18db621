/*
 * Holds one shared composable lambda that renders the no-file view.
 */
package calmeza.fileviewer

import androidx.compose.runtime.Composable
import encore.files.NoFileView

internal object CompanyFileViewerSingletons {
    val contentLambda: (@Composable () -> Unit) = {
        NoFileView()
    }
}
