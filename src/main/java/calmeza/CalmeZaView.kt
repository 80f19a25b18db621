/*
 * Renders a screen of folders with a search header, an upload action and a pull-to-refresh list,
 * and connects it to a view model. CalmeZaPane collects two state flows from
 * CompanyFoldersViewModel and turns its methods into callbacks. It then passes them to the
 * stateless CalmeZaView, which draws the top bar, the search field and OnReadyView. A single
 * MutableState for the upload bottom sheet is created in the pane and shared by both. The view
 * opens the sheet from the top bar button, and the pane closes it once a picked or captured file
 * passes canUploadUri.
 */
package calmeza

import android.net.Uri
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavBackStackEntry
import com.syrero.android.models.files.FileInfo
import com.syrero.android.models.files.Folder
import kotlinx.coroutines.launch
import org.koin.androidx.compose.koinViewModel
import app.base.viewmodel.ViewState
import app.base.viewmodel.ScaffoldViewModel
import app.calmeza.search.FileSearchList
import encore.buttons.ButtonStyle
import encore.buttons.ButtonSize
import encore.components.EncoreBlankState
import encore.components.FolderTileRow
import app.topappbar.EncoreTopAppBarButtonState
import app.topappbar.EncoreTopAppBarState
import textinput.EncoreSearchField
import app.encore.theme.EncoreTheme
import app.encore.theme.IconSize
import app.camera.rememberCameraHandlers
import app.di4.EncoreView
import bottomsheets.FileUploadBottomSheet
import ui.pulltorefresh.EncorePullToRefreshLazyColumn

@Composable
fun CalmeZaView(
    viewState: ViewState,
    onFolderSelected: (Folder) -> Unit,
    state: CalmeZaState,
    onRefresh: () -> Unit,
    isRefreshing: Boolean,
    showFileUploadBottomSheet: MutableState<Boolean>,
    onNavigateToCysaVexDetail: (parent: Folder) -> Unit,
    onCameraClick: () -> Unit = { },
    onGalleryClick: () -> Unit = { },
    onFileClick: (FileInfo) -> Unit,
    onSearchTextChange: (String) -> Unit = { },
    onSearchStart: () -> Unit = { },
    onSearchCancel: () -> Unit = { },
) {
    // A null calmeZa gives a null folder list, which later becomes an empty list. This means a
    // null calmeZa and a response with no categories render the same way.
    val folders = state.calmeZa?.categories
    // The upload button is shown only if at least one folder allows uploads. A null or empty list
    // makes this false, because any() on an empty list returns false.
    val canUploadFiles = folders?.any { it.canUploadFiles() } ?: false

    // The sheet is composed only while the shared flag is true. Its own dismiss sets the flag to
    // false, and the pane also clears it after a successful pick or capture.
    if (showFileUploadBottomSheet.value) {
        FileUploadBottomSheet(
            onDismissRequest = { showFileUploadBottomSheet.value = false },
            takePhotoListener = onCameraClick,
            photoLibraryListener = onGalleryClick,
        )
    }

    // The search field is passed as the header, so it sits above both the ready content and the
    // NoDataView placeholder.
    EncoreView(
        viewState = viewState,
        topAppBarState =
            EncoreTopAppBarState(
                title = stringResource(R.string.company_files),
                primaryButton =
                    EncoreTopAppBarButtonState(
                        type = ButtonStyle.Secondary,
                        size = ButtonSize.Medium,
                        isVisible = canUploadFiles,
                        text = null,
                        iconResource = R.drawable.ic_upload,
                        isLoading = false,
                        onClickAction = { showFileUploadBottomSheet.value = true },
                    ),
            ),
        header = {
            EncoreSearchField(
                value = state.searchQuery,
                onValueChange = { newValue ->
                    onSearchStart()
                    onSearchTextChange(newValue)
                },
                modifier = Modifier.padding(EncoreTheme.spacing.medium),
                placeholder = stringResource(R.string.search_company_files),
                onCancel = onSearchCancel,
                onFocusChange = { focused ->
                    // Focusing an empty search field starts the search mode
                    if (focused && state.searchQuery.isEmpty()) {
                        // Together with onValueChange, search mode starts either on the first
                        // keystroke or when an empty field gains focus. Focusing a field that
                        // already holds text does not start it again.
                        onSearchStart()
                    }
                },
            )
        },
        placeholder = { NoDataView() },
    ) {
        // Folders are passed separately from state so that the ready view uses the same null-safe
        // list that decided the upload button.
        OnReadyView(
            state,
            isRefreshing,
            onRefresh,
            onSearchStart,
            folders,
            onFileClick,
            onNavigateToCysaVexDetail,
            onFolderSelected,
        )
    }
}

@Composable
internal fun NoDataView() {
    // The equal-weight spacers above and below split the free height evenly, which centres the
    // blank state vertically.
    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Spacer(modifier = Modifier.weight(1f))
        EncoreBlankState(
            modifier = Modifier.fillMaxWidth(),
            icon = R.drawable.img_empty_folder,
            size = IconSize.HUGE_60,
            primaryText = stringResource(R.string.no_company_files),
        )
        Spacer(modifier = Modifier.weight(1f))
    }
}

@Composable
private fun OnReadyView(
    state: CalmeZaState,
    isRefreshing: Boolean,
    onRefresh: () -> Unit,
    onSearchStart: () -> Unit,
    folders: List<Folder>?,
    onFileClick: (FileInfo) -> Unit,
    onNavigateToCysaVexDetail: (parent: Folder) -> Unit,
    onFolderSelected: (Folder) -> Unit,
) {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // The search overlay always lists state.recents. Only its section title changes with
        // isSearching.
        val files = state.recents
        val searchTitle =
            if (state.isSearching) {
                stringResource(R.string.company_files)
            } else {
                stringResource(R.string.recent_files)
            }

        // The search list slides over the folder list only while isSearchOpen is true. The folder
        // list below stays composed either way.
        AnimatedVisibility(visible = state.isSearchOpen) {
            FileSearchList(
                list = files,
                searchSectionTitle = searchTitle,
                onRefresh = { onSearchStart() },
                onFileClick = { fileInfo -> onFileClick(fileInfo) },
            )
        }

        // isRefreshing comes from the view model's ViewState. The spinner therefore follows the
        // view model and not any local flag.
        EncorePullToRefreshLazyColumn(
            refreshing = isRefreshing,
            onRefresh = onRefresh,
            modifier = Modifier.padding(horizontal = EncoreTheme.spacing.medium),
        ) {
            // orEmpty keeps the lazy list valid when categories are null and renders no rows.
            val items = folders.orEmpty()
            itemsIndexed(
                items,
                key = { index, folder -> folder.id ?: "folder-without-id-$index" },
            ) { _, folder ->
                FolderTileRow(folderName = folder.name ?: "", fileCount = folder.count.toString()) {
                    // Navigation is requested first and the view model is told about the selection
                    // second, both from the same click.
                    onNavigateToCysaVexDetail(folder)
                    onFolderSelected(folder)
                }
                Spacer(modifier = Modifier.size(EncoreTheme.spacing.small))
            }
        }
    }
}

@Composable
fun CalmeZaPane(
    onNavigateToCysaVexDetail: (parent: Folder) -> Unit,
    onFileClick: (FileInfo) -> Unit,
    scaffoldViewModel: ScaffoldViewModel,
    onNavigateToFileReview: (Uri) -> Unit,
    backStackEntry: NavBackStackEntry,
) {
    // Scoping the view model to the back stack entry keeps one instance, and its search and folder
    // state, for as long as this destination stays on the back stack.
    val viewModel: CompanyFoldersViewModel = koinViewModel(viewModelStoreOwner = backStackEntry)
    val viewState by viewModel.state.collectAsStateWithLifecycle()
    val state by viewModel.uiState.collectAsStateWithLifecycle()
    val scope = rememberCoroutineScope()

    val showFileUploadBottomSheet = remember { mutableStateOf(false) }

    // A Unit key runs this once when the pane enters composition. It reloads through retry and
    // clears the scaffold's loading indicator.
    LaunchedEffect(Unit) {
        viewModel.retry()
        scaffoldViewModel.hideLoading()
    }

    // The photo picker returns null when the user backs out, so nothing happens in that case.
    val pickMediaLauncher =
        rememberLauncherForActivityResult(
            contract = ActivityResultContracts.PickVisualMedia(),
        ) { uri ->
            if (uri != null) {
                // canUploadUri is a suspending call, so the check and the navigation run in the
                // composition's scope. The sheet closes only when the check passes and stays open
                // otherwise.
                scope.launch {
                    if (viewModel.canUploadUri(uri)) {
                        onNavigateToFileReview(uri)
                        showFileUploadBottomSheet.value = false
                    }
                }
            }
        }

    val cameraHandlers =
        rememberCameraHandlers(
            onImageCaptured = { uri: Uri? ->
                scope.launch {
                    if (uri != null) {
                        // Only the camera path records the URI in the view model before the upload
                        // check. Gallery picks go straight to canUploadUri.
                        viewModel.setSelectedUri(uri)
                        if (viewModel.canUploadUri(uri)) {
                            onNavigateToFileReview(uri)
                            showFileUploadBottomSheet.value = false
                        }
                    }
                }
            },
            onPermissionDenied = { },
        )

    CalmeZaView(
        viewState = viewState,
        onFolderSelected = { folder -> viewModel.selectFolder(folder.id ?: 0) },
        state = state,
        onRefresh = { viewModel.refresh() },
        isRefreshing = viewState == ViewState.Refreshing,
        showFileUploadBottomSheet = showFileUploadBottomSheet,
        onNavigateToCysaVexDetail = onNavigateToCysaVexDetail,
        onCameraClick = { cameraHandlers.launchCamera() },
        onGalleryClick = {
            pickMediaLauncher.launch(PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageAndVideo))
        },
        onFileClick = onFileClick,
        onSearchTextChange = { text -> viewModel.updateSearchQuery(text) },
        onSearchStart = { viewModel.startSearch() },
        onSearchCancel = { viewModel.clearSearch() },
    )
}
