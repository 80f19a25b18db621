/*
 * Holds composable lambdas for the inbox file viewer; the getter exposes only the one that shows
 * NoFileView.
 */
package app.inbox.fileviewer

import androidx.compose.runtime.Composable
import app.base.viewmodel.ViewState
import encore.files.NoFileView

object InboxFileViewerComposables {

  /**
   * InboxFileViewerView passes this to EncoreView as its placeholder.
   */
  private val fileViewerPreview: @Composable () -> Unit = {
    NoFileView()
  }

  private val fileViewerStatePreview: @Composable () -> Unit = {
    InboxFileViewerView(
      InboxFileViewerState(
        fileId = "123",
        fileName = "Test Document.pdf"
      ),
      ViewState.Empty,
      {}
    )
  }

  fun getFileViewerPreview(): @Composable () -> Unit {
    return fileViewerPreview
  }
}
