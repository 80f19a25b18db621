/*
 * Shows a single company file with actions to rename, delete and export it. The viewer view
 * model's pfState flags decide which bottom sheet or dialog is visible, and user choices are
 * passed back to that view model. Results return through its events stream. A delete refreshes the
 * folder list and navigates back, while a rename refreshes the list and updates the title. A file
 * result that carries data is saved locally under the returned file's name.
 */
package calmeza.fileviewer

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.base.viewmodel.ScaffoldViewModel
import app.base.viewmodel.ViewState
import app.topappbar.EncoreTopAppBarButtonState
import app.topappbar.EncoreTopAppBarState
import app.di4.EncoreView
import bottomsheets.FileActionsBottomSheet
import calmeza.CompanyFileIcons
import calmeza.CompanyFoldersViewModel
import com.syrero.android.models.files.FileInfo
import com.syrero.android.models.files.FileUpdateInfo
import encore.buttons.ButtonSize
import encore.buttons.ButtonStyle
import calmeza.composables.DeleteFileModal
import encore.files.EncoreFileView
import org.koin.androidx.compose.koinViewModel
import org.koin.core.parameter.parametersOf

@Composable
fun CompanyFileViewerPane(
    fileInfo: FileInfo,
    scaffoldViewModel: ScaffoldViewModel,
    onNavBack: () -> Unit,
    viewModel: CompanyFileViewerViewModel = koinViewModel {
        // The viewer view model is built from the file's id, label and extension, passed as Koin
        // parameters.
        parametersOf(fileInfo.id, fileInfo.label, fileInfo.ext)
    },
    foldersViewModel: CompanyFoldersViewModel = koinViewModel()
) {
    val context = LocalContext.current
    // pfState drives the dialogs, the file content and the password prompt, while state drives the
    // loading and refreshing display.
    val viewerState by viewModel.pfState.collectAsStateWithLifecycle()
    val viewState by viewModel.state.collectAsStateWithLifecycle()
    val fileResultState by viewModel.fileResultFlow.collectAsStateWithLifecycle()
    // Title shown in the top app bar, updated once a rename is confirmed
    var fileUpdatedState by remember { mutableStateOf(fileInfo.label.orEmpty()) }
    // Text currently entered in the rename dialog
    var fileNameState by remember { mutableStateOf(fileInfo.label.orEmpty()) }

    // Keyed on the file id, so loading restarts only when a different file is shown. The
    // scaffold's loading indicator is hidden after retry returns.
    LaunchedEffect(key1 = fileInfo.id) {
        viewModel.retry()
        scaffoldViewModel.hideLoading()
    }

    // Runs again each time the file result changes. Nothing is saved unless the response holds
    // data.
    LaunchedEffect(fileResultState) {
        fileResultState?.getResponse()?.getData()?.let { fileData ->
            viewModel.saveFile(context, fileData.file.name)
        }
    }

    // Keyed on Unit, so events are collected once for as long as this pane stays composed.
    LaunchedEffect(Unit) {
        viewModel.events.collect { action ->
            when (action) {
                is FileOperationResult.FileDeleted -> {
                    // The folder list is refreshed before leaving, so the deleted file no longer
                    // appears on return.
                    foldersViewModel.refresh()
                    onNavBack()
                }
                is FileOperationResult.FileRenamed -> {
                    // An edit keeps the viewer open, updates the title and refreshes the list.
                    fileUpdatedState = fileNameState
                    foldersViewModel.refresh()
                }
            }
        }
    }
    if (viewerState.showBottomSheet) {
        // A null permission counts as not allowed, which hides or disables that action in the
        // sheet.
        val canRenameFile =
            fileInfo.canRenameFile ?: false
        val canDeleteFile =
            fileInfo.canDeleteFile ?: false
        FileActionsBottomSheet(
            {
                viewModel.hideBottomSheet()
            },
            {
                viewModel.onRenameRequested()
            },

            canRenameFile,
            {
                // Exporting from the sheet calls the same method as the top bar download button.
                viewModel.prepToExportFile()
            },
            canDeleteFile,
            {
                viewModel.onDeleteRequested()
            },
        )
    }
    val fileName = fileNameState
    // The dialog is always composed, and showRenameDialog controls whether it appears. The typed
    // name is never reset, so it survives closing the dialog.
    RenameFileDialog(
        fileName,
        viewerState.showRenameDialog,
        { fileName ->
            fileNameState = fileName
        },
        {
            // An empty name is ignored. The title changes only once the rename succeeds, and no
            // request is made when the id is null.
            if (fileNameState.isNotEmpty()) {
                // Only the name is set in the update, and the other two fields are null.
                val info = FileUpdateInfo(null, fileNameState, null)
                fileInfo.id?.let {
                    viewModel.renameCompanyFile(
                        it,
                        info
                    )
                }
            }
        },
        {
            viewModel.hideRenameDialog()
        }
    )
    DeleteFileModal(
        viewerState.showDeleteDialog,
        {
            // Confirming does nothing when the file id is null.
            fileInfo.id?.let { viewModel.deleteCompanyFile(it) }
        },
        {
            viewModel.hideDeleteDialog()
        }
    )
    val titleUpdated = fileUpdatedState
    // The title comes from fileUpdatedState, so it shows the original label until a rename event
    // arrives.
    val topAppBarState = EncoreTopAppBarState(
        title = titleUpdated,
        leftIconResId = CompanyFileIcons.backIcon,
        onClickLeftIcon = onNavBack,
        primaryButton = EncoreTopAppBarButtonState(
            ButtonStyle.Secondary,
            ButtonSize.Medium,
            true,
            iconResource = CompanyFileIcons.downloadIcon,
            isDisabled = viewState == ViewState.Refreshing,
            isLoading = false,
            onClickAction = {
                viewModel.prepToExportFile()
            }
        )
    )
    // The password prompt shows while a password is needed and not yet validated, for example
    // needed but unvalidated gives true.
    EncoreView(
        viewState = viewState,
        topAppBarState = topAppBarState,
        appBar = null,
        onReady = {
            EncoreFileView(
                viewerState.downloadedFile,
                viewerState.password,
                viewerState.showInvalidPasswordDialog,
                viewerState.isPasswordNeeded && !viewerState.passwordValidated,
                viewModel::onPasswordChanged,
                viewModel::onPasswordSubmitted,
                viewModel::onDismissRequestedPasswordDialog
            )
        }
    )
}
