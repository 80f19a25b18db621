/*
 * Fetches a preview file and an export file through two abstract suspend hooks and publishes
 * loading and error flags as StateFlows and results as LiveData. Both load() and exportFile() run
 * on the main dispatcher. An export reuses the preview already loaded into fileLiveData when it
 * can.
 */
package app.fileviewer

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.syrero.bamboodata.baseClasses.BaseViewModel
import com.syrero.bamboodata.baseClasses.BaseViewModelEvents
import com.syrero.bamboodata.helpers.SingleLiveEvent
import com.syrero.android.models.minoTec.BambooFileInfo
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

abstract class FileViewerViewModel(private val requestedFile: BambooFileInfo) : BaseViewModel() {

    /**
     * Starts true, so the preview reads as loading before load() runs. finishLoadingPreview clears
     * it even when nothing was fetched.
     */
    private val previewLoading = MutableStateFlow(true)
    private val fileLiveData by lazy { MutableLiveData<File?>() }
    val fileResult: LiveData<File?> get() = fileLiveData

    private val exportLoading = MutableStateFlow(false)
    private val eventLiveData by lazy { MutableLiveData<SingleLiveEvent<File>>() }

    private val previewError = MutableStateFlow(false)

    fun getPreviewError(): StateFlow<Boolean> {
        return previewError.asStateFlow()
    }

    fun getExportLoading(): StateFlow<Boolean> {
        return exportLoading.asStateFlow()
    }

    fun getPreviewLoading(): StateFlow<Boolean> {
        return previewLoading.asStateFlow()
    }

    val exportEvents: LiveData<SingleLiveEvent<File>> get() = eventLiveData

    private suspend fun finishLoadingExport(file: File?) {
        exportLoading.emit(false)

        file?.let {
            eventLiveData.value = SingleLiveEvent(it)
        } ?: showAlert(BaseViewModelEvents.ErrorEvents.DefaultError())
    }

    private suspend fun finishLoadingPreview(file: File?) {
        previewLoading.emit(false)
        fileLiveData.value = file
        // Only a null file sets previewError. Nothing here ever sets it back to false.
        if(file != null) return
        previewError.emit(true)
    }

    fun exportFile() {
        viewModelScope.launch(Dispatchers.Main) {
            // Suppose a preview is loaded but the file is not displayable: the let yields null and
            // getExportFile() runs. If that also returns null, a default error alert is shown.
            exportLoading.emit(true)
            // Reuse the previewed file when it can be displayed, else load the export file
            finishLoadingExport(
                fileLiveData.value?.let { file ->
                    if (requestedFile.isDisplayable) {
                        file
                    } else {
                        null
                    }
                } ?: getExportFile()
            )
        }
    }

    fun load() {
        viewModelScope.launch(Dispatchers.Main) {
            // Files that are not previewable skip the fetch. finishLoadingPreview(null) still
            // clears loading and raises the error flag.
            if(requestedFile.isPreviewable) {
                previewLoading.emit(true)
                finishLoadingPreview(getPreviewFile())
            } else {
                finishLoadingPreview(null)
            }
        }
    }

    abstract suspend fun getExportFile(): File?
    abstract suspend fun getPreviewFile(): File?
}
