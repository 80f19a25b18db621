/*
 * Drives a viewer screen for one assessment file, adding fetch, export and delete to a shared
 * file-viewer base. refresh runs on the IO dispatcher. A file the base reports as previewable is
 * fetched at once; any other file first has its status checked. A not-ready or failed check clears
 * isLoading and calls the base's auto-retry. A successful fetch stores the downloaded file in
 * uiState and passes it to the base through setFileContent or setFileResult. A successful delete
 * emits one Unit on uiEvents, and because that SharedFlow has no replay, only collectors active at
 * that moment receive it.
 */
package app.assessment

import androidx.lifecycle.viewModelScope
import app.base.viewmodel.ErrorMessageRepository
import app.files2.FileViewerBaseViewModel
import result.Failure
import result.Success
import com.syrero.android.models.files.FileInfo
import com.syrero.bamboodata.models.files.FileStatus
import com.syrero.android.repositories.DalsaRenRepository
import com.syrero.android.repositories.PerformanceRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * The id, name and extension become the FileInfo given to the base class, while allowDelete and
 * fileName seed the initial state.
 */
class AssessmentFileViewerViewModel(
    private val employeeId: String,
    private val reviewPeriodId: String,
    private val fileId: Int,
    private val fileName: String,
    private val fileExt: String,
    private val allowDelete: Boolean,
    private val dalsaRenRepository: DalsaRenRepository,
    private val performanceRepository: PerformanceRepository,
    private val errorMessageRepository: ErrorMessageRepository
) : FileViewerBaseViewModel(
    FileInfo(
        id = fileId,
        label = fileName,
        ext = fileExt
    ),
    errorMessageRepository
) {

    private val uiStateFlow = MutableStateFlow(AssessmentFileViewerState(allowDelete = allowDelete, fileName = fileName))
    val uiState: StateFlow<AssessmentFileViewerState> = uiStateFlow.asStateFlow()

    /**
     * With no buffer, emit suspends until every current subscriber has taken the value, and
     * returns at once if there are none.
     */
    private val uiEventsFlow = MutableSharedFlow<Unit>()
    val uiEvents: SharedFlow<Unit> = uiEventsFlow.asSharedFlow()

    fun deleteFile() {
        viewModelScope.launch {
            // The Int id is sent as a string, and neither outcome changes uiState.
            performanceRepository.deleteAssessmentFile(
                employeeId,
                reviewPeriodId,
                fileId.toString()
            ).let { result ->
                when (result) {
                    is Success -> {
                        uiEventsFlow.emit(Unit)
                    }

                    is Failure -> {
                        showErrorRes(app.R.string.something_went_wrong_please_try_again_later)
                    }
                }
            }
        }
    }
    
    fun clearDeleteDialog() = uiStateFlow.update { it.copy(showDeleteDialog = false) }

    fun clearErrorState() {
        uiStateFlow.update { it.copy(showBottomSheet = false) }
    }

    override suspend fun refreshFileStatus() {
        dalsaRenRepository.getFileStatus(employeeId, fileId).let { result ->
            when (result) {
                is Success -> {
                    // Any status other than IsReady counts as not ready and goes to the retry
                    // branch.
                    if (result.data.enumStatus == FileStatus.IsReady) {
                        requestPreviewFile()
                    } else {
                        showEmpty()
                        // stop so we can run it again below
                        uiStateFlow.update { it.copy(isLoading = false) }

                        startStatusCheckAutoRetry()
                    }
                }

                is Failure -> {
                    showErrorRes(app.R.string.no_internet_connection)
                    // stop on failure
                    uiStateFlow.update { it.copy(isLoading = false) }

                    // continue auto retry
                    startStatusCheckAutoRetry()
                }
            }
        }
    }

    suspend fun requestPreviewFile() {
        val isPreviewable = this.isPreviewable()

        // encryptedFile is always the opposite of isPreviewable, so isPreview below always equals
        // isPreviewable.
        val encryptedFile = !isPreviewable
        val name = if (isPreviewable) {
            // Example: fileName "report" with ext "PDF" becomes "report.pdf", while "report.PDF"
            // is kept unchanged because the suffix check ignores case.
            if (fileName.endsWith(".$fileExt", ignoreCase = true)) fileName else "$fileName.${fileExt.lowercase()}"
        } else {
            // A non-previewable request sends the bare name with filenameIncludesExt false.
            fileName
        }

        dalsaRenRepository.getFileForEmployee(
            employeeId,
            fileId,
            name,
            filenameIncludesExt = isPreviewable,
            isPreview = !encryptedFile
        ).let { result ->
            when (result) {
                is Success -> {
                    val file = result.data
                    // The file is stored in uiState before the base receives it and success is
                    // shown.
                    uiStateFlow.update { it.copy(downloadedFile = file.file, isLoading = false)}
                    setFileContent(file)
                    showSuccess()
                }

                is Failure -> {
                    // stop on failure
                    uiStateFlow.update { it.copy(isLoading = false) }
                    showErrorRes(app.R.string.file_preview_failed)
                }
            }
        }
    }

    /**
     * A retry from the base repeats the full refresh, including showLoading.
     */
    override fun onRetry() {
        refresh()
    }

    fun refresh() {
        // Both branches suspend on repository calls, so the whole chain runs on IO.
        viewModelScope.launch(Dispatchers.IO) {
            showLoading()

            if (!isPreviewable()) {
                // The file isnt previewable need to check now if its ready
                refreshFileStatus()
            } else {
                requestPreviewFile()
            }
        }
    }

    fun showPreviewUnavailable() {
        uiStateFlow.update { it.copy(showDeleteDialog = true) }
    }

    fun showLoadingState() {
        uiStateFlow.update { it.copy(showBottomSheet = true) }
    }

    override suspend fun prepareExportFile() {
        // Export always requests a name with an extension, using the same rule as previews,
        // whether or not the file is previewable.
        val name = if (fileName.endsWith(".$fileExt", ignoreCase = true)) {
            fileName
        } else {
            "$fileName.${fileExt.lowercase()}"
        }

        dalsaRenRepository.getFileForEmployee(
            employeeId = employeeId,
            fileId = fileId,
            filename = name,
            filenameIncludesExt = true,
            isPreview = true
        ).let { result ->
            when (result) {
                is Success -> {
                    val file = result.data
                    // Unlike requestPreviewFile, export leaves uiState and isLoading untouched.
                    setFileResult(file)
                    showSuccess()
                }

                is Failure -> {
                    showErrorRes(app.R.string.file_export_failed)
                }
            }
        }
    }
}
