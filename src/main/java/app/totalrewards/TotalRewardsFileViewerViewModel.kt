/*
 * Fetches one employee's Total Rewards PDF from the repository, both for on-screen preview and for
 * export. Each outcome is reported twice: through the base class's display calls, and in a
 * StateFlow of TotalRewardsFileViewerState that tracks loading, exporting, the downloaded file and
 * any error. Preview loading, refresh and retry all end in requestPreviewFile, while export goes
 * through prepareExportFile and hands the result to setFileResult.
 */
package app.totalrewards

import androidx.lifecycle.viewModelScope
import app.base.viewmodel.ErrorMessageRepository
import app.files2.FileViewerBaseViewModel
import com.syrero.android.models.files.FileInfo
import com.syrero.android.repositories.TotalRewardsRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import result.Failure
import result.Success

class TotalRewardsFileViewerViewModel(
    private val employeeId: String,
    private val repository: TotalRewardsRepository,
    errorMessageRepository: ErrorMessageRepository,
) : FileViewerBaseViewModel(
    FileInfo(null, "Total Rewards", "pdf"),
    errorMessageRepository
) {

    /**
     * Only this view model writes the state, and it always does so through update, so changes made
     * from IO coroutines replace the whole immutable copy.
     */
    private val _uiState = MutableStateFlow(TotalRewardsFileViewerState())
    val uiState: StateFlow<TotalRewardsFileViewerState> = _uiState.asStateFlow()

    private val offlineModeDisabled = true

    /**
     * The function returns as soon as the IO coroutine is launched, so isExporting stays true
     * after it returns until the request completes.
     */
    override suspend fun prepareExportFile() {
        //set it as exporting
        _uiState.update { it.copy(isExporting = true) }

        viewModelScope.launch(Dispatchers.IO) {
            val exportFile = repository.requestTotalRewardsFile(
                employeeId = employeeId,
                filename = "Total Rewards",
                filenameIncludesExt = false
            )
            if (exportFile is Success) {
                // The exported file goes to setFileResult, while the preview path uses
                // setFileContent, so the base class can tell export results apart from preview
                // content.
                setFileResult(exportFile.value)
                _uiState.update { it.copy(isExporting = false) }
            }
            if (exportFile is Failure) {
                showErrorMessage(exportFile.error.message)
                _uiState.update { it.copy(isExporting = false) }
            }
        }

    }

    /**
     * The preview request is awaited directly here, unlike refresh, which launches it and returns
     * at once.
     */
    override suspend fun refreshFileStatus() {
        requestPreviewFile()
    }

    /**
     * Got to retry a specific file that failed to be valid
     */
    fun refresh() {
        viewModelScope.launch(Dispatchers.IO) {
            // Loading is shown and the old error cleared before the request starts, so a retry
            // does not keep the previous error on screen while it waits.
            showLoading()

            _uiState.update {
                it.copy(
                    isLoading = true,
                    errorMessage = null,
                )
            }

            requestPreviewFile()
        }
    }

    suspend fun requestPreviewFile() {
        val previewFile = repository.requestTotalRewardsFile(
            employeeId = employeeId,
            filename = "Total Rewards",
            filenameIncludesExt = false
        )
        if (previewFile is Success) {
            val wrapper = previewFile.value
            // The base class gets the whole wrapper, while the state keeps only its file.
            setFileContent(wrapper)
            _uiState.update {
                it.copy(
                    isLoading = false,
                    downloadedFile = wrapper.file
                )
            }
            showEmpty()
        } else if (previewFile is Failure) {
            val errorMessage = previewFile.error.message
            // The same message goes to the base class error display and to errorMessage in state,
            // so either observer can show it.
            showErrorMessage(message = errorMessage)
            _uiState.update {
                it.copy(
                    isLoading = false,
                    errorMessage = errorMessage,
                )
            }
        }
    }

    /**
     * A retry is routed through refresh so that it gets the same reset of loading and error state.
     */
    override fun onRetry() {
        refresh()
    }

}
