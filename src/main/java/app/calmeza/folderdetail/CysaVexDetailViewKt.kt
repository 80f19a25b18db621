/*
 * Builds a folder detail screen from a centred blank state, a pull-to-refresh list and a screen
 * composable that reads two state flows from the folder view model. The screen treats a successful
 * load with no files as empty and opens an upload bottom sheet from the top bar's add button. A
 * camera capture or a picked image or video goes through the view model's upload check before
 * navigating to file review. A capture or pick closes the sheet only when that check passes.
 */
package app.calmeza.folderdetail

import android.net.Uri
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts.PickVisualMedia
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.syrero.android.models.files.FileData
import com.syrero.android.models.files.FileInfo
import com.syrero.bamboodata.models.files.FileProgressData
import kotlinx.coroutines.launch
import org.koin.androidx.compose.koinViewModel
import folders.CompanyFileDrawables
import calmeza.CompanyFileStrings
import calmeza.CompanyFoldersViewModel
import app.base.viewmodel.ViewState
import ui.pulltorefresh.PullToRefreshLazyColumn
import encore.buttons.ButtonSize
import encore.buttons.ButtonStyle
import encore.components.EncoreBlankState
import encore.components.FileTileRow
import encore.components.FileUploadingRow
import app.topappbar.EncoreTopAppBarButtonState
import app.topappbar.EncoreTopAppBarState
import app.encore.theme.EncoreTheme
import app.encore.theme.IconSize
import app.encore.theme.companyColorStrong
import app.camera.rememberCameraHandlers
import bottomsheets.FileUploadBottomSheet
import app.di4.EncoreView

@Composable
fun EmptyFolderView() {
    // Filling the whole area lets the blank state sit centred both vertically and horizontally.
    Column(
        modifier = Modifier
            .fillMaxSize(),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        EncoreBlankState(
            modifier = Modifier
                .fillMaxWidth(),
            icon = CompanyFileDrawables.emptyFolderIcon,
            size = IconSize.HUGE_60,
            primaryText = stringResource(CompanyFileStrings.emptyFolderTitle),
        )
    }
}

/**
 * A null file list renders the same as an empty one. Tapping a file with no id does nothing; only
 * files with an id are converted with FileInfo.fromFileData and passed to onFileClick. The
 * extension is shown both as the file extension and as its information text.
 */
@Composable
fun CalmeZaList(
    files: List<FileData>?,
    onFileClick: (FileInfo) -> Unit,
    isRefreshing: Boolean = false,
    onRefresh: () -> Unit = { },
    progress: Map<String, FileProgressData> = emptyMap(),
) {
    PullToRefreshLazyColumn(
        isRefreshing = isRefreshing,
        onRefresh = onRefresh,
        modifier = Modifier.padding(horizontal = EncoreTheme.spacing.contentPadding),
    ) {
        // This fixed gap sits above the first row, whether that row is an upload or a file.
        item {
            Spacer(Modifier.height(6.dp))
        }
        // Upload rows follow the map's value order and are keyed by name, with a null name
        // becoming an empty string, so each upload should have its own name.
        items(progress.values.toList(), key = { it.name.orEmpty() }) { progressFile ->
            FileUploadingRow(progressFile.name.orEmpty(), progressFile.ext)
            Spacer(Modifier.size(EncoreTheme.spacing.itemSpacing))
        }
        // Files without an id are keyed by their position.
        // Uploading rows come before the folder's files.
        itemsIndexed(files ?: emptyList(), key = { index, file -> file.id ?: "file-without-id-$index" }) { _, it ->
            FileTileRow(
                fileName = it.name.orEmpty(),
                fileExtension = it.ext,
                fileInformation = it.ext,
                fileSize = it.displayFileSize,
                onClick = {
                    it.id?.let { _ ->
                        onFileClick(FileInfo.fromFileData(it))
                    }
                },
            )
            Spacer(Modifier.size(EncoreTheme.spacing.itemSpacing))
        }
    }
}

@Composable
fun CysaVexDetailView(
    folderName: String,
    isPrimaryActionVisible: Boolean,
    onNavBack: () -> Unit,
    onFileClick: (FileInfo) -> Unit,
    viewModel: CompanyFoldersViewModel = koinViewModel(),
    onNavigateToFileReview: (Uri) -> Unit,
) {
    // uiState carries the selected folder and upload progress, while state carries the load state;
    // both are collected only while the lifecycle is at least STARTED.
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()
    val viewState by viewModel.state.collectAsStateWithLifecycle()
    val scope = rememberCoroutineScope()
    // This flag survives recomposition but not a configuration change, since it uses remember
    // rather than rememberSaveable.
    val showUploadDialog = remember { mutableStateOf(false) }
    val folderFiles = uiState.selectedFolder?.files
    // A loaded folder without files shows the empty state.
    val resolvedViewState = if (viewState == ViewState.Success && folderFiles.isNullOrEmpty()) {
        // For example, Success with null or zero files becomes Empty, while Refreshing with zero
        // files stays Refreshing.
        ViewState.Empty
    } else {
        viewState
    }

    fun showDialog() {
        showUploadDialog.value = true
    }

    fun hideDialog() {
        showUploadDialog.value = false
    }

    // A camera result is stored with setSelectedUri before the upload check, unlike a picked item.
    // A null URI, such as from a cancelled capture, does nothing and leaves the sheet open.
    fun launchCameraResult(uri: Uri?) {
        scope.launch {
            if (uri != null) {
                viewModel.setSelectedUri(uri)
                val canUpload = viewModel.canUploadUri(uri)
                if (canUpload) {
                    onNavigateToFileReview(uri)
                    hideDialog()
                }
            }
        }
    }

    // The picker returns null when cancelled. The check runs in the remembered scope, so it is
    // cancelled if this screen leaves composition.
    fun handlePickedMedia(uri: Uri?) {
        if (uri != null) {
            scope.launch {
                viewModel.canUploadUri(uri).let {
                    if (it) {
                        onNavigateToFileReview(uri)
                        hideDialog()
                    }
                }
            }
        }
    }

    // The launcher is registered on every composition, not only while the sheet is shown, so the
    // picker result can still reach handlePickedMedia.
    val pickMediaLauncher = rememberLauncherForActivityResult(PickVisualMedia()) { handlePickedMedia(it) }

    // An empty permission-denied callback means a refused camera permission leaves the sheet open
    // with no feedback.
    val handleAddFile = rememberCameraHandlers(
        onImageCaptured = { launchCameraResult(it) },
        onPermissionDenied = { },
    )

    // The sheet exists only while the flag is true. The library option limits the system picker to
    // images and videos.
    if (showUploadDialog.value) {
        FileUploadBottomSheet(
            onDismissRequest = { hideDialog() },
            takePhotoListener = { handleAddFile.launchCamera.invoke() },
            photoLibraryListener = {
                pickMediaLauncher
                    .launch(PickVisualMediaRequest(PickVisualMedia.ImageAndVideo))
            },
        )
    }

    // EncoreView gets the resolved state, but the list's refresh indicator compares the raw
    // viewState with Refreshing. The add button in the top bar only sets the sheet flag.
    EncoreView(
        viewState = resolvedViewState,
        topAppBarState = EncoreTopAppBarState(
            title = folderName,
            leftIconResId = CompanyFileDrawables.backIcon,
            leftIconColor = companyColorStrong(),
            onClickLeftIcon = onNavBack,
            secondaryButton = EncoreTopAppBarButtonState(
                type = ButtonStyle.Secondary,
                size = ButtonSize.Medium,
                isVisible = isPrimaryActionVisible,
                null,
                CompanyFileDrawables.addIcon,
                false,
                false,
                onClickAction = { showDialog() },
            ),
        ),
        placeholder = { EmptyFolderView() },
        onReady = {
            val files = uiState.selectedFolder?.files
            CalmeZaList(
                files = files,
                onFileClick = onFileClick,
                isRefreshing = viewState == ViewState.Refreshing,
                onRefresh = { viewModel.refresh() },
                progress = uiState.fileProgress,
            )
        },
    )
}
