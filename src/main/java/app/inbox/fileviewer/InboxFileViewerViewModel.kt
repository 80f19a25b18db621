/*
 * Loads a preview of one inbox file for the shared file viewer: refresh rebuilds the local state
 * from the constructor's file id and name, then launches a coroutine that fetches the preview
 * through the repository and stores the returned wrapper. Each load starts with showLoading and
 * ends with showEmpty or an error message, and a retry reruns the same refresh.
 */
package app.inbox.fileviewer

import androidx.lifecycle.viewModelScope
import app.base.viewmodel.ErrorMessageRepository
import app.files2.FileViewerBaseViewModel
import com.syrero.android.models.files.FileInfo
import com.syrero.android.repositories.DalsaRenRepository
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import logging.ErrorLogger
import result.Failure
import result.Success
/**
 * ViewModel for the Inbox File Viewer Screen.
 * Extends [FileViewerBaseViewModel].
 */
internal class InboxFileViewerViewModel(
    private val fileId: Int,
    private val fileName: String,
    private val fileExt: String,
    private val repository: DalsaRenRepository,
    errorMessageRepository: ErrorMessageRepository
) : FileViewerBaseViewModel(
    requestedFile = FileInfo(id = fileId, label = fileName, ext = fileExt),
    errorMessageRepository = errorMessageRepository
) {
    /**
     * Backing state, written only inside this class; the id is held as a string and parsed back to
     * Int before each fetch.
     */
    private val _state = MutableStateFlow(InboxFileViewerState())
    val viewerState: StateFlow<InboxFileViewerState> = _state.asStateFlow()

    fun refresh() {
        showLoading()

        // Reset local state to the file info
        _state.value = InboxFileViewerState(
            fileId = fileId.toString(),
            fileName = fileName
        )

        // The coroutine runs in viewModelScope, so the fetch is cancelled with the ViewModel;
        // refresh returns as soon as it has started it.
        viewModelScope.launch {
            try {
                // The state was just rebuilt from fileId and fileName alone, so this check sees
                // InboxFileViewerState's default wrapper unless another update landed first.
                if (_state.value.fileWrapper == null) {
                    requestPreviewFile()
                } else {
                    showEmpty()
                }
            } catch (e: Exception) {
                ErrorLogger.logError("Error initializing file viewer: ${e.message}")
                showErrorMessage("Failed to load file")
            }
        }
    }

    /**
     * A retry repeats the whole refresh, including the state reset, not only the preview request.
     */
    protected override fun onRetry() {
        refresh()
    }

    override suspend fun refreshFileStatus() {

    }

    override suspend fun prepareExportFile() {

    }


    /**
     * Requests the file preview and stores the returned file wrapper in the state.
     */
    suspend fun requestPreviewFile() {
        try {
            // A fileId that does not parse returns without calling showEmpty or showErrorMessage;
            // for example, fileId 42 becomes "42" and parses back to 42.
            val fileIdInt = _state.value.fileId.toIntOrNull() ?: return

            when (val result = repository.getFile(
                fileId = fileIdInt,
                filename = _state.value.fileName,
                filenameIncludesExt = true,
                isPreview = true
            )) {
                is Success -> {
                    val fileWrapper = result.data

                    // Update state with fileWrapper
                    _state.update { it.copy(fileWrapper = fileWrapper) }

                    showEmpty()
                }
                is Failure -> {
                    val exception = result.error
                    showErrorMessage("Failed to load file preview")
                }
            }

        } catch (e: Exception) {
            showErrorMessage("Failed to load file preview")
        }
    }

}
