/*
 * Shows a modal screen for reviewing a picked file before saving it into a company folder. The
 * pane connects two view models: the review view model holds the document and loading state, and
 * the folders view model does folder lookup and upload. On the first entry for a given review view
 * model, the pane pushes in the navigation arguments and starts a load. The stateless view then
 * renders from that state and sends user events back through the pane's lambdas. Saving reads the
 * document state at click time, reports the matching folder to the caller, then uploads and shows
 * a snackbar with the outcome.
 */
package app.calmeza.folderselection

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavBackStackEntry
import com.syrero.android.models.files.Folder
import app.base.viewmodel.ScaffoldViewModel
import app.base.viewmodel.ViewState
import app.encore.theme.EncoreTheme
import app.topappbar.EncoreTopAppBarState
import app.topappbar.EncoreTopAppBarButtonState
import calmeza.CompanyFileStrings
import calmeza.CompanyFoldersViewModel
import calmeza.R
import encore.buttons.ButtonSize
import encore.buttons.ButtonStyle
import app.di4.EncoreView
import fileuploads.review.ReviewDocument
import org.koin.androidx.compose.koinViewModel
import snackbar.EncoreSnackbarType
import snackbar.EncoreSnackbarVisuals

@Composable
fun CompanyFileReviewDocumentPane(
    scaffoldViewModel: ScaffoldViewModel,
    companyFoldersViewModel: CompanyFoldersViewModel = koinViewModel(),
    backStackEntry: NavBackStackEntry,
    uriString: String?,
    folderName: String? = null,
    onNavBack: () -> Unit,
    onSavedFileReturn: (item: Folder) -> Unit,
    onFolderSelection: () -> Unit
) {
    // Scoping to backStackEntry ties this view model, and flags kept in it such as
    // argumentsApplied, to that navigation entry rather than to this composition.
    val viewModel: CompanyFileReviewViewModel = koinViewModel(viewModelStoreOwner = backStackEntry)

    // Both flows are collected separately, so a change to either one recomposes the pane.
    val state: ReviewDocumentState by viewModel.documentState.collectAsStateWithLifecycle()
    val loadingState: ViewState by viewModel.state.collectAsStateWithLifecycle()

    // Runs each time this pane enters composition, not on recomposition. The file uri and folder
    // name arguments are set once per view model, before retry() is called.
    LaunchedEffect(Unit) {
        // Without this flag, coming back to the pane would apply the original arguments again and
        // call retry() again.
        if (!viewModel.argumentsApplied) {
            viewModel.setFileUri(uriString)
            viewModel.setFolderName(folderName)
            viewModel.retry()
            viewModel.argumentsApplied = true
        }
        // This runs on every entry, even when the arguments were already applied.
        scaffoldViewModel.hideLoading()
    }

    // The strings are resolved here during composition because the onResult callback runs outside
    // composable scope, where stringResource cannot be called.
    val saveFailMessage = stringResource(id = CompanyFileStrings.file_save_fail)
    val saveSuccessMessage = stringResource(id = CompanyFileStrings.file_save_success)

    // Reads documentState.value when clicked, so it sees the latest name and folder. A categoryId
    // of 12 uploads to folderId 12, and a null categoryId falls back to 0. onSavedFileReturn fires
    // only when a matching folder is found, and the upload is skipped entirely when uri is null.
    val onSaveFile: () -> Unit = {
        val name = viewModel.documentState.value.fileName ?: ""
        val categoryId = viewModel.documentState.value.categoryId?.toInt() ?: 0
        val uri = viewModel.documentState.value.uri

        val savedFile = companyFoldersViewModel.findCategoryById(categoryId)
        savedFile?.let { onSavedFileReturn(it) }

        uri?.let { nonNullUri ->
            companyFoldersViewModel.uploadFile(
                fileUri = nonNullUri,
                fileName = name,
                folderId = categoryId,
                onResult = { isSuccess ->
                    val message = if (isSuccess) saveSuccessMessage else saveFailMessage
                    scaffoldViewModel.showSnackbar(EncoreSnackbarVisuals(message, encoreSnackbarType = EncoreSnackbarType.Critical))
                }
            )
        }
    }
    val onFileNameValueChange: (String) -> Unit = { input ->
        viewModel.setFileName(input)
    }
    val onFolderNameClicked: () -> Unit = {
        onFolderSelection()
    }

    // The view receives only the state values and callbacks, never the view models.
    CompanyFileReviewDocumentView(
        state = state,
        loadingState = loadingState,
        onNavBack = onNavBack,
        onSaveFile = onSaveFile,
        onNameValueChange = onFileNameValueChange,
        onFolderNameClicked = onFolderNameClicked
    )
}

/**
 * Stateless screen body: it draws the modal top bar with its save button and the review form, and
 * forwards every interaction to the given callbacks.
 */
@Composable
fun CompanyFileReviewDocumentView(
    state: ReviewDocumentState,
    loadingState: ViewState,
    onNavBack: () -> Unit,
    onSaveFile: () -> Unit,
    onNameValueChange: (String) -> Unit,
    onFolderNameClicked: () -> Unit
) {
    EncoreView(
        topAppBarState = EncoreTopAppBarState(
            title = stringResource(id = CompanyFileStrings.file_title),
            leftIconResId = R.drawable.ic_close,
            onClickLeftIcon = {
                onNavBack()
            },
            isModal = true,
            primaryButton = EncoreTopAppBarButtonState(
                text = stringResource(id = CompanyFileStrings.file_save),
                type = ButtonStyle.Primary,
                size = ButtonSize.Medium,
                isVisible = true,
                // Saving needs both a file name and a destination folder
                isDisabled = state.fileName.isNullOrEmpty() || state.folderName.isNullOrEmpty(),
                isLoading = state.isSavingFile,
                onClickAction = onSaveFile,
            )
        ),
        viewState = loadingState,
        onReady = {
            Box(
                modifier = Modifier
                    .background(EncoreTheme.colors.background.screen),
                contentAlignment = Alignment.TopStart
            ) {
                // The folder name is shown through the notes slot, and a tap on the trailing
                // element leads to folder selection.
                ReviewDocument(
                    name = state.fileName,
                    notes = state.folderName,
                    uri = state.uri,
                    onNameChanged = onNameValueChange,
                    onTrailingClick = onFolderNameClicked
                )
            }
        }
    )
}
