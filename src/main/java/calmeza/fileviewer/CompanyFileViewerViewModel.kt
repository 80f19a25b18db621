/*
 * Drives a viewer screen for one company file. It fetches a preview, or polls the file's status
 * until it is ready, then checks whether a downloaded PDF needs a password. It also handles rename
 * and delete. Screen state lives in one MutableStateFlow exposed as pfState, while rename and
 * delete outcomes go out once through events. A refresh resets the flags, loads the file on a
 * background coroutine and only then runs the PDF password check, because that check reads the
 * downloaded file from state. A submitted password is checked against that same file.
 */
package calmeza.fileviewer

import app.base.viewmodel.ErrorMessageRepository
import app.dates.canOpenPdf
import app.files2.FileViewerBaseViewModel
import result.Failure
import result.Success
import androidx.lifecycle.viewModelScope
import com.syrero.android.models.files.FileInfo
import com.syrero.bamboodata.models.files.FileStatus
import com.syrero.android.models.files.FileUpdateInfo
import com.syrero.android.models.forceupdate.SyreRoAppFeature
import com.syrero.android.repositories.CalmeZaRepository
import com.syrero.android.repositories.FeatureGate
import com.tom_roush.pdfbox.pdmodel.PDDocument
import com.tom_roush.pdfbox.pdmodel.encryption.InvalidPasswordException
import calmeza.CompanyFileStrings
import calmeza.CalmeZaFeature
import java.io.File
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import timber.log.Timber

class CompanyFileViewerViewModel(
    private val fileId: Int,
    fileName: String,
    private val fileExt: String,
    private val repository: CalmeZaRepository,
    private val forceUpdateRepository: FeatureGate,
    errorMessageRepository: ErrorMessageRepository,
    protected open val appFeature: SyreRoAppFeature? = CalmeZaFeature()
) : FileViewerBaseViewModel(
    requestedFile = FileInfo(
        id = fileId,
        label = fileName,
        ext = fileExt,
    ),
    errorMessageRepository = errorMessageRepository,
) {
    /**
     * Holds the name given at construction; it names the file in both download requests and is the
     * fallback after a rename, while a rename changes only the state copy.
     */
    private val fileName = fileName

    private val _state = MutableStateFlow(
        value = CompanyFileViewerState(
            fileName = fileName,
        )
    )
    val pfState: StateFlow<CompanyFileViewerState> = _state.asStateFlow()

    /**
     * With no replay and no buffer, an event emitted while nothing is collecting is lost, so the
     * screen must be collecting before rename or delete finishes.
     */
    private val _events = MutableSharedFlow<FileOperationResult>()
    val events = _events.asSharedFlow()

    /**
     * Opens the confirmation dialog and closes the bottom sheet in one step, so the two never show
     * together.
     */
    fun onDeleteRequested() {
        showDeleteDialog()
        hideBottomSheet()
    }

    fun onDismissRequestedPasswordDialog() {
        _state.update { it.copy(showInvalidPasswordDialog = false) }
    }

    fun onPasswordChanged(password: String) {
        _state.update { it.copy(password = password) }
    }

    /**
     * Does nothing until a file has been downloaded. A password that opens the PDF sets
     * passwordValidated; any other password clears the field and shows the invalid-password
     * dialog.
     */
    fun onPasswordSubmitted() {
        viewModelScope.launch(context = Dispatchers.Default) {
            val file = _state.value.downloadedFile ?: return@launch
            if (file.canOpenPdf(_state.value.password)) {
                _state.update { it.copy(passwordValidated = true) }
            } else {
                handleFailedPasswordAttempt()
            }
        }
    }

    fun onRenameRequested() {
        showRenameDialog()
        hideBottomSheet()
    }

    /**
     * Clears the error, password and dialog flags before loading, so a retry starts from a clean
     * state instead of showing an old failure.
     */
    open fun refresh() {
        viewModelScope.launch(context = Dispatchers.Default) {
            showLoading()
            _state.update {
                it.copy(
                    isLoading = true,
                    errorMessage = null,
                    showInvalidPasswordDialog = false,
                    passwordValidated = false,
                )
            }

            // A file that cannot be previewed at once goes through the status check first, which
            // itself downloads the preview once the status is IsReady.
            if (!isPreviewable()) {
                refreshFileStatus()
            } else {
                requestPreviewFile()
            }

            // This runs only after the suspend load calls above have returned, so it sees any file
            // they stored.
            _state.value.downloadedFile?.let { file ->
                checkIfPdfIsPasswordProtected(file)
            }
        }
    }

    /**
     * The fileId parameter hides the property of the same name, so the id passed in is the one
     * sent. If fileUpdateInfo.name is null, the state keeps the name given at construction.
     */
    fun renameCompanyFile(fileId: Int, fileUpdateInfo: FileUpdateInfo) {
        viewModelScope.launch {
            when (val response = repository.updateFile(fileId, fileUpdateInfo)) {
                is Success -> {
                    hideRenameDialog()
                    _state.update {
                        it.copy(fileName = fileUpdateInfo.name ?: this@CompanyFileViewerViewModel.fileName)
                    }
                    _events.emit(FileOperationResult.FileRenamed)
                }
                is Failure -> showErrorRes(messageResId = CompanyFileStrings.renameFileError)
            }
        }
    }

    /**
     * On failure the delete dialog stays open and an error is shown; only success closes it and
     * emits FileDeleted.
     */
    fun deleteCompanyFile(fileId: Int) {
        viewModelScope.launch {
            when (val response = repository.deleteFile(fileId)) {
                is Success -> {
                    hideDeleteDialog()
                    _events.emit(FileOperationResult.FileDeleted)
                }
                is Failure -> {
                    showErrorRes(messageResId = CompanyFileStrings.deleteFileError)
                }
            }
        }
    }

    fun showDeleteDialog() {
        _state.update { it.copy(showDeleteDialog = true) }
    }

    fun hideDeleteDialog() {
        _state.update { it.copy(showDeleteDialog = false) }
    }

    fun showBottomSheet() {
        _state.update { it.copy(showBottomSheet = true) }
    }

    fun hideBottomSheet() {
        _state.update { it.copy(showBottomSheet = false) }
    }

    fun showRenameDialog() {
        _state.update { it.copy(showRenameDialog = true) }
    }

    fun hideRenameDialog() {
        _state.update { it.copy(showRenameDialog = false) }
    }

    /**
     * Returns true only when appFeature is non-null and the feature gate reports that an update is
     * required for it; with a null feature it is always false.
     */
    override fun canRetry(): Boolean {
        return appFeature?.let { forceUpdateRepository.isUpdateRequiredFor(it) } ?: false
    }

    override fun onRetry() {
        refresh()
    }

    /**
     * A missing file counts as not protected. InvalidPasswordException means a password is needed.
     * Any other failure, such as a file PDFBox cannot parse, is logged and also counts as not
     * protected. The document is closed in every case.
     */
    private fun checkIfPdfIsPasswordProtected(file: File) {
        viewModelScope.launch(context = Dispatchers.Default) {
            var isPasswordRequired = false
            var document: PDDocument? = null

            try {
                if (file.exists()) {
                    document = PDDocument.load(file)
                    isPasswordRequired = document.isEncrypted
                }
            } catch (e: InvalidPasswordException) {
                isPasswordRequired = true
            } catch (e: Exception) {
                Timber.e(e, "Unexpected error checking PDF: ${e.message}")
            } finally {
                try {
                    document?.close()
                } catch (e: IOException) {
                    Timber.tag("PDF").w("Error closing PDF document: ${e.message}")
                }
            }

            _state.update { it.copy(isPasswordNeeded = isPasswordRequired) }

            // This is reached after every check, whether it succeeded, threw or found no file.
            showEmpty()
        }
    }

    /**
     * Clearing the password here empties the input field, so the next attempt starts blank.
     */
    private fun handleFailedPasswordAttempt() {
        viewModelScope.launch(context = Dispatchers.IO) {
            _state.update { it.copy(password = "", showInvalidPasswordDialog = true) }
        }
    }

    /**
     * When the file is not ready, and also when the status request fails, loading stops and the
     * base class's automatic status retry starts, so polling goes on until the file reaches
     * IsReady.
     */
    override suspend fun refreshFileStatus() {
        when (val response = repository.getFileStatus(fileId = fileId)) {
            is Success -> {
                val status = response.data
                if (status.enumStatus == FileStatus.IsReady) {
                    requestPreviewFile()
                } else {
                    showSuccess()
                    _state.update { it.copy(isLoading = false) }
                    startStatusCheckAutoRetry()
                }
            }
            is Failure -> {
                val error = response.error
                showErrorMessage(message = error.message.orEmpty())
                _state.update { it.copy(isLoading = false, errorMessage = error.message) }
                startStatusCheckAutoRetry()
            }
        }
    }

    /**
     * Asks for the preview rendition, passing the name without its extension. On success the file
     * goes both to the base viewer and to state, where the password check reads it, and the view
     * is recorded.
     */
    open suspend fun requestPreviewFile() {
        when (val response = repository.getFile(
            fileId = fileId,
            filename = fileName,
            filenameIncludesExt = false,
            isPreview = true
        )) {
            is Success -> {
                val fileWrapper = response.data
                setFileContent(file = fileWrapper)
                _state.update { it.copy(isLoading = false, downloadedFile = fileWrapper.file) }

                recordFileViewed()
            }
            is Failure -> {
                val error = response.error
                showErrorMessage(message = error.message.orEmpty())
                _state.update { it.copy(isLoading = false, errorMessage = error.message) }
            }
        }
    }

    /**
     * Fetches the full file rather than the preview and hands it to the base class as the export
     * result. On failure only an error message is shown; state is not touched.
     */
    override suspend fun prepareExportFile() {
        showLoading()
        hideBottomSheet()
        when (val response = repository.getFile(
            fileId = fileId,
            filename = fileName,
            filenameIncludesExt = false,
            isPreview = false
        )) {
            is Success -> {
                val fileWrapper = response.data
                showEmpty()
                setFileResult(file = fileWrapper)
                recordFileViewed()
            }
            is Failure -> showErrorMessage(message = response.error.message.orEmpty())
        }
    }

    /**
     * The view is recorded on its own coroutine, so the caller does not wait for it, and its
     * result is ignored.
     */
    private fun recordFileViewed() {
        viewModelScope.launch(context = Dispatchers.Default) {
            repository.recordCompanyFileViewed(fileId = fileId)
        }
    }
}
