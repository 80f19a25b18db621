package app.files2

import android.content.Context
import androidx.lifecycle.viewModelScope
import app.base.viewmodel.EncoreViewModel
import app.base.viewmodel.ErrorMessageRepository
import com.syrero.android.api.SingleUseResult
import com.syrero.android.models.files.FileInfo
import com.syrero.android.models.files.FileStatusInfo
import com.syrero.android.models.files.FileWrapper
import com.syrero.android.stores.LocalFileStore
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

/**
 * Handles common state data and functionality for the file viewer.
 */
abstract class FileViewerBaseViewModel(
        requestedFile: FileInfo,
        errorMessageRepository: ErrorMessageRepository
) : EncoreViewModel(errorMessageRepository) {

    /** The current status of the requested file. */
    private val statusState = MutableStateFlow<FileStatusInfo?>(null)
    private val status = statusState.asStateFlow()

    /** The current file content. */
    private val fileState = MutableStateFlow<FileWrapper?>(null)
    private val file = fileState.asStateFlow()

    /** The single-use result holding the loaded file. */
    private val fileResultState = MutableStateFlow<SingleUseResult<FileWrapper>?>(null)
    val fileResultFlow: StateFlow<SingleUseResult<FileWrapper>?> = fileResultState.asStateFlow()

    /** Whether the requested file has a PDF or image extension. */
    private val previewable by lazy {
        // Worked out once from requestedFile, on first use.
        requestedFile.hasPdfExt || requestedFile.hasImageExt
    }

    /** Whether this file can be previewed by the app. */
    open fun isPreviewable(): Boolean = previewable

    /**
     * Hands the currently loaded file, if any, to the local file store
     * under the given label.
     */
    fun saveFile(context: Context, fileLabel: String) {
        // Does nothing when there is no result or it carries no data.
        fileResultFlow.value
                ?.takeResponse()
                ?.getData()
                ?.let { wrapper ->
                    LocalFileStore(context).shareFile(context, wrapper.file, wrapper.contentType, fileLabel)
                }
    }

    /**
     * Implementations are called right away and then after each retry delay by
     * startStatusCheckAutoRetry.
     */
    abstract suspend fun refreshFileStatus()

    /** Handles behind the scenes work required to make the file available for export. */
    abstract suspend fun prepareExportFile()

    /**
     * Sets the current result based on whether the file passed in is null.
     */
    protected fun setFileResult(file: FileWrapper?) {
        // A null file clears the result instead of wrapping it.
        fileResultState.value = file?.let { SingleUseResult.success(it) }
    }

    /**
     * Sets the file if it is available, and empties the result if not.
     */
    protected fun setFileContent(file: FileWrapper?) {
        fileState.value = file
        // A null file empties any existing result.
        if (file == null) {
            fileResultState.value = null
        }
    }

    /** If we need to export the file, then we need to make sure it is ready. */
    fun prepToExportFile() {
        // Export preparation runs only when there is no result or it was already consumed.
        if (fileResultFlow.value == null || fileResultFlow.value!!.isConsumed()) {
            viewModelScope.launch { prepareExportFile() }
        }
    }

    /** The job associated with the status check auto retry. */
    private var retryJob: Job? = null

    /** The current index used to determine how long to wait to retry. */
    private var retryIndex = 0

    /**
     * Starts up an autoretry for a particular status check request. The retry interval will go
     * up as the calls continue to get submitted, based on the list of retry delays.
     */
    fun startStatusCheckAutoRetry() {
        // Cancelling the previous job first keeps a single polling loop running.
        retryJob?.cancel()
        retryIndex = 0
        retryJob = viewModelScope.launch {
            // The first status check happens immediately, before any delay.
            refreshFileStatus()
            // Runs until retryJob is cancelled or viewModelScope ends.
            while (true) {
                // Past the end of the list the last delay repeats, so the waits run 1s, 2s, 5s,
                // 10s, 10s and so on.
                val delay = retryDelaysSeconds.getOrElse(retryIndex) { retryDelaysSeconds.last() }
                // retryIndex is reset on restart, so a new loop starts again from the first delay.
                retryIndex++
                delay(1000 * delay)
                refreshFileStatus()
            }
        }
    }

    /**
     * Contains the list of auto retry delays for when retrying file status checks.
     */
    private val retryDelaysSeconds = listOf<Long>(1, 2, 5, 10)
}
