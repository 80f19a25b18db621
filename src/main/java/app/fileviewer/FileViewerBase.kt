package app.fileviewer

import android.content.Context
import android.os.Handler
import android.os.HandlerThread
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import app.data.state.ConsumableEvent
import app.data.state.LoadState
import app.data.state.Resource2
import com.syrero.bamboodata.BambooApplication
import com.syrero.bamboodata.baseClasses.BaseViewModel
import com.syrero.bamboodata.helpers.FileHelper
import com.syrero.bamboodata.models.files.FileInfo
import com.syrero.android.models.files.FileStatusInfo
import com.syrero.android.models.files.FileWrapper
import kotlin.math.min

abstract class FileViewerBase(val requestedFile: FileInfo) : BaseViewModel() {

    companion object {
        private fun createHandler(): Handler {
            // Each instance gets its own background looper, so retries run off the main thread.
            val handlerThread = HandlerThread(FileViewerBase::class.java.simpleName)
            handlerThread.start()
            return Handler(handlerThread.looper)
        }

        private val FileViewerBase.hasPreviewableExtension: Boolean
            get() {
                // Only PDF and image extensions count as previewable unless a subclass overrides
                // isPreviewable.
                return requestedFile.hasPdfExt || requestedFile.hasImageExt
            }

        private fun FileViewerBase.createStatusLiveData(): MutableLiveData<Resource2<FileStatusInfo>> {
            return MutableLiveData()
        }

        private fun FileViewerBase.createFileLiveData(): MutableLiveData<ConsumableEvent<FileWrapper>> {
            return MutableLiveData()
        }

        private fun FileViewerBase.createFileMediator(): MediatorLiveData<ConsumableEvent<FileWrapper>> {
            return MediatorLiveData<ConsumableEvent<FileWrapper>>().apply {
                addSource(fileLiveData) { clearLoadingOnResult(it) }
            }
        }

        private fun MediatorLiveData<ConsumableEvent<FileWrapper>>.clearLoadingOnResult(result: ConsumableEvent<FileWrapper>?) {
            if (result?.peekContent()?.status in listOf(LoadState.SUCCESS, LoadState.ERROR)) {
                // A finished load, successful or not, clears the mediator's value.
                value = null
            }
        }

        private fun FileViewerBase.runRetry() {
            onRetry()
        }
    }

    val statusLiveData by lazy { createStatusLiveData() }

    val fileLiveData by lazy { createFileLiveData() }

    // Source of the file events read by this class; its value is cleared whenever `fileLiveData` reports a
    // successful or failed load.
    val fileMediator by lazy { createFileMediator() }

    open val isPreviewable by lazy { hasPreviewableExtension }


    // region Retry Logic
    private var retryCount = 0

    fun resetRetries() {
        // The next scheduled retry starts again from the shortest delay.
        retryCount = 0
        cancelPendingRetry()
    }

    /**
     * An ordered list of delays in seconds, from the lowest delay at index 0 to the highest delay at the final index.
     */
    private val retryDelays = listOf(1L, 2L, 5L, 10L)

    private val handlerDelegate = lazy { createHandler() }

    private val handler by handlerDelegate

    override fun onCleared() {
        super.onCleared()
        if (handlerDelegate.isInitialized()) {
            handler.looper.quit()
        }
    }

    private var pendingRetry: Runnable? = null

    private fun cancelPendingRetry() {
        pendingRetry?.run { handler.removeCallbacks(this) }
    }

    private fun nextRetryDelayMs(): Long {
        // Delays are capped at the last entry and the count advances after the read, so successive
        // calls return 1000, 2000, 5000, 10000, then 10000 ms thereafter.
        return retryDelays[min(retryCount, retryDelays.size - 1)].times(1000).apply { retryCount++ }
    }
    // endregion Retry Logic

    // The file of the mediator's current event
    private val currentFileWrapper: FileWrapper?
        get() = fileMediator.value?.peekContent()?.data// use the content of the event to prevent it from being consumed

    /**
     * Calls [onFileMissing] if no file is loaded.
     * @return whether a file is loaded.
     */
    open fun ensureFileLoaded(): Boolean {
        // Returns false only after onFileMissing has run.
        return currentFileWrapper?.let {
            // We already have the file, do nothing.
            true
        } ?: onFileMissing().let { false }
    }

    fun renameCurrentFile(newFilename: String) {
        currentFileWrapper?.renameFile(newFilename)
    }

    open fun onFileMissing() {
        // Subclasses must override this, along with onRetry and onRefresh, because the base
        // versions throw.
        throw Error("Must override!")
    }

    open fun onRetry() {
        throw Error("Must override!")
    }

    open fun onRefresh() {
        throw Error("Must override!")
    }

    // Reports an error when there is no file to export
    fun exportFile(context: Context, fileLabel: String) {
        currentFileWrapper?.let {
            FileHelper.shareFile(context, it.file, it.contentType, fileLabel)
        } ?: BambooApplication.instance.handleError(Error("Tried to export a null file."))
    }

    fun scheduleRetry() {
        // Cancelling first keeps at most one retry queued, though every call still advances the
        // backoff.
        cancelPendingRetry()
        val retryRunnable = Runnable { runRetry() }
        pendingRetry = retryRunnable
        handler.postDelayed(retryRunnable, nextRetryDelayMs())
    }
}
