/*
 * Connects the inbox file viewer to its view model and draws it. FileViewerPane gets a Koin view
 * model built from the file's id, label and extension, and collects its viewer state and loading
 * state with lifecycle awareness. It calls retry once, then hands both states to
 * InboxFileViewerView. That view draws a modal screen titled with the file name, with a back
 * button and the file content.
 */
package app.inbox.fileviewer

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.base.viewmodel.ScaffoldViewModel
import app.base.viewmodel.ViewState
import app.topappbar.EncoreTopAppBarState
import app.di4.EncoreView
import app.inbox2.ScaffoldColors
import com.syrero.android.models.files.FileInfo
import encore.files.EncoreFileView
import org.koin.androidx.compose.koinViewModel
import org.koin.core.parameter.parametersOf

@Composable
fun FileViewerPane(fileInfo: FileInfo, scaffoldViewModel: ScaffoldViewModel, onNavBack: () -> Unit) {
  // parametersOf passes the id, label and ext in that order.
  val inboxFileViewerViewModel: InboxFileViewerViewModel = koinViewModel { parametersOf(fileInfo.id, fileInfo.label, fileInfo.ext) }
  val inboxFileViewerState by inboxFileViewerViewModel.viewerState.collectAsStateWithLifecycle()
  val state by inboxFileViewerViewModel.state.collectAsStateWithLifecycle()

  // Because the key is Unit, retry and hideLoading run only when the pane first enters
  // composition, not on later recompositions.
  LaunchedEffect(key1 = Unit) {
    inboxFileViewerViewModel.retry()
    scaffoldViewModel.hideLoading()
  }

  InboxFileViewerView(
    inboxFileViewerState,
    state,
    onNavBack
  )
}

@Composable
fun InboxFileViewerView(
  state: InboxFileViewerState,
  loadingState: ViewState,
  onNavBack: () -> Unit
) {
  EncoreView(
    loadingState,
    topAppBarState = EncoreTopAppBarState(
      title = state.fileName,
      leftIconResId = ScaffoldColors.backIconResId,
      onClickLeftIcon = { onNavBack() },
      isModal = true
    ),
    placeholder = InboxFileViewerComposables.getFileViewerPreview()
  ) {
    EncoreFileView(state.fileWrapper?.file)
  }
}
