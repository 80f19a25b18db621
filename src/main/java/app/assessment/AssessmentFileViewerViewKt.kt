/*
 * Shows one assessment file for an employee and review period, using a view model that Koin
 * creates with those arguments. The pane observes three of the view model's flows. Effects refresh
 * when fileId changes, save the requested file once a response arrives, and pass every UI event to
 * onRetry. The top bar, the action sheet and the delete modal are driven by flags and values in
 * uiState.
 */
package app.assessment

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.R
import app.base.viewmodel.ScaffoldViewModel
import app.base.viewmodel.ViewState
import bottomsheets.FileActionsBottomSheet
import app.topappbar.EncoreTopAppBarButtonState
import app.topappbar.EncoreTopAppBarState
import encore.buttons.ButtonSize
import encore.buttons.ButtonStyle
import calmeza.composables.DeleteFileModal
import encore.files.EncoreFileView
import app.di4.EncoreView
import org.koin.androidx.compose.koinViewModel
import org.koin.core.parameter.parametersOf

@Composable
fun AssessmentFileViewerPane(
    employeeId: String,
    reviewPeriodId:String,
    fileId: Int,
    fileName: String,
    fileExt: String,
    showDeleteDialog: Boolean,
    scaffoldViewModel: ScaffoldViewModel,
    onNavBack: () -> Unit,
    onRetry: () -> Unit = onNavBack,
    //set up state management using view model
    viewModel: AssessmentFileViewerViewModel = koinViewModel(
        parameters = {
            parametersOf(
                employeeId,
                reviewPeriodId,
                fileId,
                fileName,
                fileExt,
                showDeleteDialog
            )
        }
    )
){
    // These flows are collected only while the lifecycle is at least STARTED, so the values can be
    // stale while the pane is in the background.
    val state = viewModel.uiState.collectAsStateWithLifecycle()
    val viewState = viewModel.state.collectAsStateWithLifecycle()
    val requestFileResult = viewModel.fileResultFlow.collectAsStateWithLifecycle()
    val context = LocalContext.current

    // Keyed on fileId, so the refresh runs again when a different file is shown. The scaffold
    // loading indicator is hidden only after refresh() returns.
    LaunchedEffect(fileId) {
        viewModel.refresh()
        scaffoldViewModel.hideLoading()
    }

    // Once the requested file has arrived, hand it over to the view model
    LaunchedEffect(requestFileResult.value) {
        val result = requestFileResult.value
        if (result != null) {
            val content = result
            // The file is saved only when the result holds a response; a null result or a null
            // response is ignored.
            if (content != null && content.takeResponse() != null) {
                viewModel.saveFile(context, fileName)
            }
        }
    }

    // Keyed on Unit, so collection starts once and lasts while the pane is composed. Each event
    // calls onRetry, which defaults to onNavBack.
    LaunchedEffect(Unit) {
        viewModel.uiEvents.collect(ViewerFlowCollector(onRetry))
    }

    if (state.value.showBottomSheet) {
        val showDeleteOption = state.value.allowDelete
        FileActionsBottomSheet(
            { viewModel.clearErrorState() },
            {},
            false,
            {
                viewModel.clearErrorState()
                viewModel.prepToExportFile()
            },
            showDeleteOption,
            {
                viewModel.clearErrorState()
                viewModel.showPreviewUnavailable()
            }
        )
    }

    if (state.value.showDeleteDialog) {
        DeleteFileModal(
            state.value.showDeleteDialog,
            { viewModel.deleteFile() },
            { viewModel.clearDeleteDialog() }
        )
    }

    val title = state.value.fileName
    // The actions button stays disabled until the view state is exactly ViewState.Success.
    val actionsButton = EncoreTopAppBarButtonState(
        ButtonStyle.Secondary,
        ButtonSize.Medium,
        true,
        iconResource = R.drawable.ic_more,
        isDisabled = viewState.value != ViewState.Success,
        isLoading = false,
        onClickAction = { viewModel.showLoadingState() }
    )
    val topAppBarState = EncoreTopAppBarState(
        title,
        leftIconResId = R.drawable.ic_back,
        onClickLeftIcon = onNavBack,
        primaryButton = actionsButton
    )

    // The content slot renders whatever downloadedFile the ui state currently holds.
    EncoreView(
        viewState.value,
        topAppBarState = topAppBarState,
        header = {},
        onReady = {
            EncoreFileView(state.value.downloadedFile)
        }
    )
}
