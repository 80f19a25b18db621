/*
 * Shows an employee's Total Rewards file inside the shared Encore view, with a top-bar button that
 * starts an export. The view model comes from Koin and is built with the employee id. It supplies
 * three flows: screen fields, the overall load state and a file result. On entry the pane
 * refreshes and hides the scaffold's loading indicator. When a file result carries data, the pane
 * asks the view model to save it, and leaving the pane turns the scaffold's loading back on.
 */
package app.totalrewards

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.base.viewmodel.ScaffoldViewModel
import app.base.viewmodel.ViewState
import app.topappbar.EncoreTopAppBarButtonState
import app.topappbar.EncoreTopAppBarState
import app.di4.EncoreView
import encore.buttons.ButtonSize
import encore.buttons.ButtonStyle
import encore.files.EncoreFileView
import encore.icons.IconIds
import org.koin.androidx.compose.koinViewModel
import org.koin.core.parameter.parametersOf

@Composable
fun TotalRewardsFileViewerPane(
    employeeId: String,
    scaffoldViewModel: ScaffoldViewModel,
    onNavBack: () -> Unit,
    viewModel: TotalRewardsFileViewerViewModel = koinViewModel(
        parameters = { parametersOf(employeeId) }
    )
) {
    // The context is read here in composable scope because the save effect below needs it and
    // cannot read composition locals itself.
    val context = LocalContext.current
    
    val state by viewModel.uiState.collectAsStateWithLifecycle()
    val loadState by viewModel.state.collectAsStateWithLifecycle()
    val fileResult by viewModel.fileResultFlow.collectAsStateWithLifecycle()
    
    // Keyed on employeeId, so this runs on first composition and again only when the id changes.
    LaunchedEffect(employeeId) {
        viewModel.refresh()
        scaffoldViewModel.hideLoading()
    }
    
    // Handle file result - save the file once it is available
    LaunchedEffect(fileResult) {
        // A null result, response or data skips saving, and the file is saved under its own name.
        fileResult?.getResponse()?.getData()?.let { fileWrapper ->
            viewModel.saveFile(context, fileWrapper.file.name)
        }
    }
    
    // Handle loading state
    DisposableEffect(Unit) {
        onDispose {
            scaffoldViewModel.showLoading()
        }
    }
    
    // The export button shows a spinner while exporting and is disabled while the load state is
    // Refreshing.
    EncoreView(
        viewState = loadState,
        topAppBarState = EncoreTopAppBarState(
            title = "Total Rewards",
            leftIconResId = IconIds.back,
            onClickLeftIcon = onNavBack,
            primaryButton = EncoreTopAppBarButtonState(
                type = ButtonStyle.Secondary,
                size = ButtonSize.Medium,
                true,
                isLoading = state.isExporting,
                isDisabled = loadState == ViewState.Refreshing,
                iconResource = IconIds.refresh,
                onClickAction = { viewModel.prepToExportFile() }
            )
        ),
        onReady = {
            EncoreFileView(file = state.downloadedFile)
        },
        placeholder = TotalRewardsFileViewerComposables.content
    )
}
