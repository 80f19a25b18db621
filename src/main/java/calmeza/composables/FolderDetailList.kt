package calmeza.composables

import calmeza.R
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import compose.basicviews.EmptyStateView
import compose.basicviews.EmptyStateViewConfig
import com.syrero.android.models.files.BasicFileData
import com.syrero.android.models.files.FileData
import com.syrero.bamboodata.models.files.FileProgressData
import com.syrero.bamboodata.stores.CompanyStore
import ui.row.LeftConfig
import ui.row.MiddleConfig
import rows.compose.ListItem
import app.data.state.LoadState
import app.data.state.Resource2

/**
 * List of files in a folder, or an empty state when there are none.
 *
 * Rows are keyed by file id. While an upload is in progress the row is faded and shows a progress bar.
 */
@Composable
@Suppress("FunctionNaming")
fun FolderDetailList(
    files: List<BasicFileData>?,
    viewLifecycleOwner: LifecycleOwner,
    onFileClicked: (FileData) -> Unit,
    uploadCompleteListener: (String) -> Unit,
) {
    val context = LocalContext.current

    // Track percentage emitted by the FileProgressData for whichever row is currently uploading.
    val percentage = remember { mutableIntStateOf(0) }
    val progressObserver = remember {
        // One observer is shared by every uploading row, so all progress bars show the most recent
        // value emitted by any upload.
        Observer<Int> { percentage.intValue = it }
    }

    // Report the result message when an upload finishes (success or failure).
    val currentUploadCompleteListener = rememberUpdatedState(uploadCompleteListener)
    val uploadFileObserver = remember(context) {
        // Rebuilt when the context changes and always calls the latest listener. Success reports a fixed message, errors
        // prefer the message carried by the result and fall back to a generic one, and any other
        // state is ignored.
        Observer<Resource2<Unit>> { status ->
            when (status.status) {
                LoadState.SUCCESS -> currentUploadCompleteListener.value(context.getString(R.string.file_uploaded))
                LoadState.ERROR -> currentUploadCompleteListener.value(
                    status.message ?: context.getString(R.string.a_problem_occurred)
                )
                else -> Unit
            }
        }
    }

    // A null list and an empty list both show the empty state.
    if (!files.isNullOrEmpty()) {
        LazyColumn {
            // The top and bottom spacers are list items, so the padding scrolls with the rows.
            item {
                Spacer(modifier = Modifier.height(4.dp))
            }

            // Keys let animateItem follow rows when the list changes. Items that are not FileData
            // get a key based on their position.
            items(
                files.size,
                key = { (files[it] as? FileData)?.id ?: "pending-$it" },
                contentType = { null }
            ) { index ->
                val file = files[index]

                val leftConfig = LeftConfig.WrappedIconCompose(
                    iconResId = file.iconResourceId,
                    iconTint = null
                )
                val middleConfig = MiddleConfig.StandardCompose(
                    primary = file.name.orEmpty(),
                    secondary = "${file.ext} · ${file.displayFileSize}"
                )

                // Upload state comes only from the runtime type, so a row stays faded for as long
                // as the item is a FileProgressData.
                val uploading = file is FileProgressData

                if (file is FileProgressData) {
                    // This runs on every recomposition. LiveData ignores a repeat registration of
                    // the same observer with the same owner, and removes both observers when
                    // viewLifecycleOwner is destroyed.
                    file.progressData.observe(viewLifecycleOwner, progressObserver)
                    file.uploadFileData.observe(viewLifecycleOwner, uploadFileObserver)
                }

                val alpha = if (uploading) 0.40f else 1.0f
                val rowModifier = Modifier
                    .animateItem()
                    .alpha(alpha)

                Row(
                    modifier = rowModifier,
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top,
                ) {
                    ListItem(
                        leftConfig = leftConfig,
                        middleConfig = middleConfig,
                        onClick = { (file as? FileData)?.let(onFileClicked) },
                    )

                }
                if (uploading) {
                    LinearProgressIndicator(
                        progress = { percentage.intValue / 100f },
                        modifier = Modifier.fillMaxWidth(),
                        color = Color(CompanyStore.companyColor)
                    )
                }
            }

            item {
                Spacer(modifier = Modifier.height(16.dp))
            }
        }
    } else {
        val config = EmptyStateViewConfig(
            imageResource = 2131231271,
            titleResId = 2132017778
        )
        // Scrollable so an empty state taller than the screen can still be reached.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .verticalScroll(rememberScrollState()),
            contentAlignment = Alignment.Center
        ) {
            EmptyStateView(config)
        }
    }
}
