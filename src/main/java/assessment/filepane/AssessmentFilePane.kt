/*
 * Renders an assessment's file pane in Compose: either an empty state that prompts an upload, or a
 * scrolling list of uploads in progress followed by stored files and an upload button.
 * AssessmentFilePane reads files, uploadingFiles and areFilesRequired from AssessmentFileState and
 * picks the branch. FileListView merges the two lists, and populateFileList turns them into rows,
 * trailing spacers and the button. Each uploading row subscribes to its progress and result
 * LiveData only while it is in composition, and passes a result message to onIgnore. Every
 * callback defaults to a no-op.
 */
package assessment.filepane

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.lifecycle.Observer
import com.syrero.bamboo.R
import com.syrero.android.models.files.BasicFileData
import com.syrero.android.models.files.FileData
import com.syrero.bamboodata.models.files.FileProgressData
import app.assessment2.AssessmentFileState
import app.compose.images.SizedImage
import app.compose.images.IconSize
import app.compose.views.ProgressBar
import app.ui.buttons.bambooButton
import ui.row.LeftConfig
import ui.row.MiddleConfig
import app.data.state.Resource2
import app.data.state.LoadState
import theme2.Dimens
import theme2.AppTypography
import theme2.LocalColors
import rows.compose.ListItem
import app.compose.companyColor
import androidx.compose.foundation.layout.Spacer
import androidx.compose.material.Text
import androidx.compose.material.TextButton

@Composable
@Suppress("LongParameterList")
fun AssessmentFilePane(
    assessmentFileState: AssessmentFileState,
    onFileClick: (FileData) -> Unit = {},
    onUpload: () -> Unit = {},
    onCancel: () -> Unit = {},
    onIgnore: (String) -> Unit = {},
) {
    val files = assessmentFileState.files
    val areFilesRequired = assessmentFileState.areFilesRequired
    val uploadingFiles = assessmentFileState.uploadingFiles
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(horizontal = Dimens.medium),
        verticalArrangement = Arrangement.Top,
    ) {
        // The empty state is shown only when both lists are empty, so a single upload in progress
        // is enough to switch to the list view.
        if (files.isEmpty() && uploadingFiles.isEmpty()) {
            EmptyState(
                areFilesEnabled = areFilesRequired,
                onUpload = onUpload,
                onCancel = onCancel,
            )
        } else {
            // weight(1f) lets the list take the column height left over after the final spacer,
            // and the 100 dp bottom padding keeps that much space clear below the list.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(1f)
                    .padding(bottom = 100.dp),
                contentAlignment = Alignment.TopStart,
            ) {
                FileListView(
                    files = files,
                    uploadingFiles = uploadingFiles,
                    onFileClick = onFileClick,
                    onUpload = onUpload,
                    onIgnore = onIgnore,
                )
            }
        }
        // This spacer follows either branch, so the bottom gap is the same in both layouts.
        Spacer(Modifier.height(Dimens.medium))
    }
}

/**
 * When areFilesEnabled is true, the text says an upload is required and no skip is offered. When
 * it is false, the text says no files are available and a skip button calls onCancel.
 */
@Composable
private fun EmptyState(
    areFilesEnabled: Boolean,
    onUpload: () -> Unit,
    onCancel: () -> Unit,
) {
    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.Center,
    ) {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            SizedImage(
                imageRes = R.drawable.ic_add_file,
                contentDescription = null,
                size = IconSize.SUPEREXTREME,
                colorFilter = ColorFilter.tint(LocalColors.current.primary),
            )
            Spacer(Modifier.height(Dimens.medium))
            Text(
                text = stringResource(
                    if (areFilesEnabled) {
                        R.string.assessment_requires_file_upload
                    } else {
                        R.string.assessment_no_files_available
                    },
                ),
                color = LocalColors.current.primary,
                fontSize = AppTypography.body,
                textAlign = TextAlign.Center,
            )
            Spacer(Modifier.height(Dimens.large))
            bambooButton(
                text = stringResource(R.string.assessments_upload_files),
                isLoading = false,
                enabled = true,
                onClick = onUpload,
            )
            // Skipping is offered only when files are not required.
            if (!areFilesEnabled) {
                Spacer(Modifier.height(Dimens.medium))
                TextButton(onClick = onCancel) { Text(text = stringResource(R.string.assessment_files_skip)) }
            }
        }
    }
}

@Composable
private fun FileListView(
    files: List<FileData>,
    uploadingFiles: List<FileProgressData>,
    onFileClick: (FileData) -> Unit,
    onUpload: () -> Unit,
    onIgnore: (String) -> Unit,
) {
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
    ) {
        // Uploads in progress are listed before the stored files.
        val allItems: List<BasicFileData> =
            (uploadingFiles as List<BasicFileData>) + (files as List<BasicFileData>)
        // Both lists are rendered by one LazyColumn, so in-progress and stored rows scroll
        // together with the button below them.
        LazyColumn(modifier = Modifier.fillMaxWidth()) {
            populateFileList(
                list = allItems,
                onFileClick = onFileClick,
                onIgnore = onIgnore,
                onUpload = onUpload,
            )
        }
    }
}

/**
 * Emits one row per entry in list order, then a spacer, the upload button and another spacer, so
 * the button sits after the last file.
 */
private fun androidx.compose.foundation.lazy.LazyListScope.populateFileList(
    list: List<BasicFileData>,
    onFileClick: (FileData) -> Unit,
    onIgnore: (String) -> Unit,
    onUpload: () -> Unit,
) {
    // A FileData row is keyed by its id. Any other entry, such as an upload in progress, is keyed
    // by its identity hash code. For example, the list [upload, stored file with id 7] gives the
    // keys identityHashCode(upload) and 7.
    items(
        count = list.size,
        key = { index -> list[index].let { (it as? FileData)?.id ?: System.identityHashCode(it) } },
        contentType = { _ -> null },
    ) { index ->
        FileListItemContent(list[index], onFileClick, onIgnore)
    }
    item {
        Spacer(Modifier.height(Dimens.medium))
    }
    item {
        ActionItem(onUpload)
    }
    item {
        Spacer(Modifier.height(Dimens.medium))
    }
}

@Composable
private fun FileListItemContent(
    data: BasicFileData,
    onFileClick: (FileData) -> Unit,
    onIgnore: (String) -> Unit,
) {
    // This type check decides everything the row does differently for uploads: the observers, the
    // dimming, the disabled click and the progress bar.
    val isProgress = (data as Any) is FileProgressData
    // Holds the last observed progress value for this row, starting at 0. It survives
    // recomposition, and the progress observer below updates it.
    val progress = remember { mutableStateOf(0) }
    val successMessage = stringResource(R.string.file_upload_success)
    val errorMessage = stringResource(R.string.file_upload_failed)
    // A missing name falls back to a generic string resource, and a missing extension falls back
    // to "File". With ext "pdf" and displayFileSize "2 MB", the subtitle reads "pdf · 2 MB".
    val fileName = data.name ?: stringResource(R.string.file)
    val ext = data.ext ?: "File"
    val subtitle = "$ext · ${data.displayFileSize}"
    // Only stored FileData rows get a click handler; uploading rows pass null.
    val onClick: (() -> Unit)? = if (!isProgress && data is FileData) {
        { onFileClick(data) }
    } else {
        null
    }
    if (isProgress) {
        val progressData = (data as Any) as FileProgressData
        // The effect is keyed on progressData, so a different upload object drops the old
        // observers and subscribes new ones. observeForever is not bound to a lifecycle, so the
        // removal in onDispose is what stops updates after the row leaves composition.
        DisposableEffect(progressData) {
            val progressObserver = Observer<Int> { progress.value = it }
            // Reports the outcome of the upload as a message.
            val uploadDataObserver = Observer<Resource2<Unit>> { resource ->
                when (resource.status) {
                    // SUCCESS and ERROR each pass the matching resource string to onIgnore.
                    // Loading and any other state do nothing.
                    LoadState.SUCCESS -> onIgnore(successMessage)
                    LoadState.ERROR -> onIgnore(errorMessage)
                    else -> Unit
                }
            }
            progressData.progressData.observeForever(progressObserver)
            progressData.uploadFileData.observeForever(uploadDataObserver)
            onDispose {
                progressData.progressData.removeObserver(progressObserver)
                progressData.uploadFileData.removeObserver(uploadDataObserver)
            }
        }
    }
    // Uploading rows are drawn at 0.4 alpha and marked not interactable; stored rows are drawn at
    // full opacity.
    ListItem(
        Modifier.alpha(if (isProgress) 0.4f else 1f),
        showDivider = true,
        enabled = true,
        isInteractable = !isProgress,
        leftConfig = LeftConfig.WrappedIconCompose(data.iconResourceId, null),
        middleConfig = MiddleConfig.StandardCompose(fileName, subtitle),
        startPadding = Dimens.medium,
        onClick = onClick,
    )
    if (isProgress) {
        // The observed value is treated as a 0–100 scale and divided to get the bar's 0–1
        // fraction, so 45 becomes 0.45.
        ProgressBar(
            modifier = Modifier.fillMaxWidth(),
            progress = progress.value / 100f,
            color = companyColor(),
        )
    }
}

/**
 * Uses the same label as the empty-state button, but with companyColor() as the background.
 */
@Composable
private fun ActionItem(onUpload: () -> Unit) {
    bambooButton(
        text = stringResource(R.string.assessments_upload_files),
        backgroundColor = companyColor(),
        isLoading = false,
        enabled = true,
        onClick = onUpload,
    )
}
