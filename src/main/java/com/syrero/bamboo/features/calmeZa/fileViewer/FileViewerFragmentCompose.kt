/*
 * Shows one file full-screen in Compose: an unlocked PDF, a password prompt for a PDF that won't
 * open, an image, or an empty state for invalid, pending or failed loads. refresh asks
 * fileController for a status or a file. Status results reach onStatusResource, which starts a
 * download, schedules a retry or sets an empty state. File results reach handleFileResource, which
 * either exports the file for sharing or stores it in downloadedFile for display. The toolbar
 * action, bottom sheet and dialogs send rename and delete through actionsViewModel, whose results
 * return through renameObserver and deleteObserver.
 */
package com.syrero.bamboo.features.calmeZa.fileViewer

import activity.getMainActivity
import app.activity.openWithPassword
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.viewModels
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import compose.basicviews.loadView
import compose.basicviews.EmptyStateView
import compose.basicviews.EmptyStateViewConfig
import com.syrero.bamboo.R
import com.syrero.bamboodata.baseClasses.ModalFragment
import com.syrero.bamboodata.models.files.FileInfo
import com.syrero.bamboodata.models.files.FileStatus
import com.syrero.android.models.files.FileStatusInfo
import com.syrero.android.models.files.FileUpdateInfo
import com.syrero.android.models.files.FileUpdateType
import com.syrero.android.models.files.FileWrapper
import calmeza.composables.BambooImageFileViewer
import calmeza.composables.DeleteFileModal
import calmeza.composables.EnterPasswordDialog
import calmeza.composables.FileViewerBottomSheet
import calmeza.composables.PdfPasswordProtectView
import calmeza.composables.RenameFileDialog
import app.fileviewer.DeleteFileViewModel
import app.fileviewer.FileUploadViewModelBase
import app.fileviewer.FileViewerBase
import pdfviewer.PdfViewer
import app.data.state.ConsumableEvent
import app.data.state.LoadState
import app.data.state.Resource2
import theme2.LocalColors
import app.util.isPdf
import app.util.dismissKeyboard
import java.io.File

/**
 * A subclass must override fileController, actionsViewModel and fileInfo, because the base getters
 * throw. navigateBack can also be overridden.
 */
open class FileViewerFragmentCompose : ModalFragment() {
    /**
     * Holds the last successful status. While it is null, refresh(false) still loads. As Compose
     * state, a change to InvalidFile recomposes the content.
     */
    private var fileStatusInfo by mutableStateOf<FileStatusInfo?>(null)
    /**
     * Holds the text typed into PdfPasswordProtectView. It starts empty, so restoreState tests a
     * restored file with an empty password.
     */
    private var password by mutableStateOf("")
    private var eventTrackingPrefix = "Files"
    /**
     * Set by shareLocalFile so the next file result is exported rather than shown, and errors
     * appear as snackbars. It is cleared by refresh and after each file SUCCESS or ERROR.
     */
    private var shareAfterDownload = false
    /**
     * True only when downloadedFile opened with the current password. False makes the PDF branch
     * show the password view.
     */
    private var isDownloaded by mutableStateOf(false)
    /**
     * Set by showEmptyState and cleared when a file is stored for display.
     */
    private var emptyStateShown by mutableStateOf(false)

    /**
     * These defaults equal showInvalidState's values, so a restored InvalidFile status shows the
     * right empty state before showEmptyState has run.
     */
    private var imageRes by mutableIntStateOf(R.drawable.icon_info)
    private var titleRes by mutableIntStateOf(R.string.file_preview_unavailable)
    private var subTitleRes by mutableIntStateOf(R.string.unable_to_load_file)

    /**
     * Scoped to the activity, so postUpdateResult and postDeleteResult go to an instance shared
     * with other users of that activity's scope.
     */
    private val fileViewerModel: DeleteFileViewModel by viewModels({ requireActivity() })

    private var downloadedFile by mutableStateOf<File?>(null)

    open val fileController: FileViewerBase
        get() = throw Error("Must override!!")

    open val actionsViewModel: FileUploadViewModelBase
        get() = throw Error("Must override!!")

    open val fileInfo
        get() : FileInfo = throw Error("Must override!!")


    /**
     * fileStatusInfo and downloadedFile are saved under the same keys restoreState reads. A
     * recreated fragment therefore keeps both, and refresh(false) does not reload.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putSerializable("requestedFileInfo", fileInfo)
        outState.putSerializable("fileStatusInfo", fileStatusInfo)
        outState.putSerializable("downloadedFile", downloadedFile)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupView()
        setupToolbar()
    }

    override fun restoreState(savedInstanceState: Bundle?) {
        super.restoreState(savedInstanceState)
        // API 33 added the typed getSerializable overload. Older versions use the untyped call
        // with a safe cast, so a value of the wrong type becomes null. In both branches, fragment
        // arguments win over saved state.
        if (Build.VERSION.SDK_INT >= 33) {
            var fileStatusInfo = arguments?.getSerializable(
                "fileStatusInfo",
                FileStatusInfo::class.java
            )
                ?: savedInstanceState?.getSerializable("fileStatusInfo", FileStatusInfo::class.java)
            this.fileStatusInfo = fileStatusInfo

            downloadedFile = arguments?.getSerializable("downloadedFile", File::class.java)
                ?: savedInstanceState?.getSerializable("downloadedFile", File::class.java)
        } else {
            fileStatusInfo = (arguments?.getSerializable("fileStatusInfo")
                ?: savedInstanceState?.getSerializable("fileStatusInfo")) as? FileStatusInfo
            downloadedFile = (arguments?.getSerializable("downloadedFile")
                ?: savedInstanceState?.getSerializable("downloadedFile")) as? File
        }
        eventTrackingPrefix = arguments?.getString("eventTrackingPrefix") ?: "Files"
        // password holds whatever the field has at this point, "" on a fresh instance. A restored
        // PDF that needs a password therefore comes back locked and shows the prompt.
        isDownloaded =
            downloadedFile?.let { it.openWithPassword(password) }
                ?: false
    }

    /**
     * Any pending share is dropped. Loading starts only on a forced refresh or when no status is
     * known. Files that need a preview go through onRetry, and others through onFileMissing.
     * Results come back through the observers attached in attachLifecycle.
     */
    override fun refresh(forceRefresh: Boolean) {
        super.refresh(forceRefresh)
        shareAfterDownload = false
        if (forceRefresh || fileStatusInfo == null) {
            fileController.resetRetries()
            if (fileInfo.needsPreviewFile) {
                requestPreviewDownload()
            } else {
                downloadFile(false)
            }
        }
    }

    /**
     * The status stream feeds onStatusResource. Both file streams feed handleFileResource. The
     * update-status stream feeds rename handling, and the upload-complete stream feeds delete
     * handling.
     */
    override fun attachLifecycle(lifecycleOwner: LifecycleOwner) {
        super.attachLifecycle(lifecycleOwner)

        fileController.statusLiveData.observe(lifecycleOwner, statusObserver)
        fileController.fileLiveData.observe(lifecycleOwner, downloadObserver)
        fileController.fileMediator.observe(lifecycleOwner, previewObserver)
        actionsViewModel.getUpdateStatus().observe(lifecycleOwner, renameObserver)
        actionsViewModel.getUploadComplete().observe(lifecycleOwner, deleteObserver)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val content = ComposeView(requireContext()).apply {
            setContent {

                // remember keeps the edited name across recompositions. The initial value is read
                // from fileInfo.label once, or "" when it is null.
                val fileName = remember { mutableStateOf(fileInfo.label ?: "") }
                // Visibility follows actionsViewModel.isProgressShowing(), which the sheet's
                // rename entry turns on. Submitting an empty name does nothing.
                RenameFileDialog(
                    fileName = fileName.value,
                    showDialog = actionsViewModel.isProgressShowing(),
                    onValueChange = { fileName.value = it },
                    onSubmit ={
                        if (fileName.value.isNotEmpty()) {
                            renameFile(fileName.value)
                        }
                    },
                    onDismissRequest = { actionsViewModel.showProgress(false) }
                )

                // Visibility follows isErrorShowing(). Confirming hides the modal and passes the
                // id as an Int to fetchFileStatus. With a null id, nothing is sent.
                DeleteFileModal(
                    isVisible = actionsViewModel.isErrorShowing(),
                    onDelete = {
                        actionsViewModel.showError(false)
                        fileInfo.id?.toInt()?.let { actionsViewModel.fetchFileStatus(it) }
                    },
                    onDismissRequest = { actionsViewModel.showError(false) }
                )

                // InvalidFile, and any empty state set through showEmptyState, shows the empty
                // state built from imageRes, titleRes and subTitleRes. Other states show the file
                // area, which stays empty until a file is present.
                val invalidState = fileStatusInfo?.enumStatus == FileStatus.InvalidFile || emptyStateShown

                // loadView is given fileController; pull-to-refresh calls refresh(true), which
                // always reloads.
                loadView(
                    onRefresh = { refresh(true) },
                    viewModel = fileController
                ) {
                    if (invalidState) {
                        EmptyStateView(
                            config = EmptyStateViewConfig(
                                titleResId = titleRes,
                                descriptionResId = subTitleRes,
                                imageResource = imageRes
                            )
                        )
                    } else {
                        Box(
                            modifier = Modifier
                                .fillMaxSize()
                                .background(LocalColors.current.backgroundColor),
                            contentAlignment = Alignment.Center
                        ) {
                            // A local copy lets the null check smart-cast, which a delegated
                            // property does not allow.
                            val file = downloadedFile
                            if (file != null && file.isPdf) {
                                if (isDownloaded) {
                                    PdfViewer(
                                        file,
                                        modifier = Modifier.fillMaxSize(),
                                    )
                                } else {
                                    val showDialog = remember { mutableStateOf(false) }
                                    // Each submit tests the current password on downloadedFile and
                                    // sets showDialog. On success isDownloaded turns true, this
                                    // branch leaves composition and PdfViewer takes its place. The
                                    // dialog therefore stays only while the file is still locked.
                                    PdfPasswordProtectView(password, { password = it }) {
                                        isDownloaded = downloadedFile?.let { it.openWithPassword(password) } ?: false
                                        showDialog.value = true
                                    }
                                    EnterPasswordDialog(showDialog.value) {
                                        showDialog.value = false
                                    }
                                }
                            } else if (file != null) {
                                BambooImageFileViewer(file = file)
                            }
                        }
                    }
                }

                // The rename row appears only when canRenameFile is true. Rename and delete open
                // their dialogs through showProgress(true) and showError(true), and share starts
                // shareLocalFile.
                FileViewerBottomSheet(
                    showRename = fileInfo.canRenameFile,
                    isVisible = { actionsViewModel.isSheetShowing() },
                    onDismissRequest = { actionsViewModel.showSheet(false) },
                    renameListener = { actionsViewModel.showProgress(true) },
                    shareListener = { shareLocalFile() },
                    deleteListener = { actionsViewModel.showError(true) }
                )
            }
        }
        return content
    }

    /**
     * Loads the file on first display; a restored status or file is kept.
     */
    private fun setupView() {
        refresh(false)
    }

    protected open fun navigateBack() {
        findNavController().popBackStack()
    }

    /**
     * The icon and the primary action both come from fileAction, so the button's icon and its
     * behaviour agree.
     */
    private fun setupToolbar() {
        getMainActivity()?.toolbar?.apply {
            setTitle(fileInfo.label)
            setRightButtonIcon(rightButtonIconRes())
            setRightButtonVisibility(true)
        }
        getMainActivity()?.setPrimaryBackListener { navigateBack() }
        getMainActivity()?.setPrimaryActionListener { performPrimaryAction() }
        setToolbarLoading(false)
    }

    private fun rightButtonIconRes(): Int {
        val actionMode = fileAction()
        return when (actionMode) {
            FileAction.Info -> R.drawable.icon_ellipsis
            FileAction.ShareOnly -> R.drawable.icon_upload_narrow
            FileAction.DeleteOnly -> R.drawable.icon_delete
            FileAction.None -> 0
        }
    }

    private enum class FileAction {
        Info,
        ShareOnly,
        DeleteOnly,
        None
    }

    /**
     * The share permission is checked first. With it, any server permission gives Info (the bottom
     * sheet), otherwise ShareOnly. Without it, canDeleteFile must be exactly true for DeleteOnly,
     * so null counts as false. Example: canPerformLocalShare false and canDeleteFile true gives
     * DeleteOnly, a trash icon whose tap opens DeleteFileModal.
     */
    private fun fileAction(): FileAction {
        return when {
            fileInfo.canPerformLocalShare ->
                if (fileInfo.hasAnyServerPermissions) FileAction.Info else FileAction.ShareOnly

            fileInfo.canDeleteFile == true ->
                FileAction.DeleteOnly

            else ->
                FileAction.None
        }
    }

    private fun performPrimaryAction() {
        when (fileAction()) {
            FileAction.Info -> showInfo()
            FileAction.ShareOnly -> shareLocalFile()
            FileAction.DeleteOnly -> actionsViewModel.showError(true)
            FileAction.None -> {}
        }
    }

    private fun showInfo() {
        actionsViewModel.showSheet(true)
    }

    private fun requestPreviewDownload() {
        fileController.onRetry()
    }

    /**
     * onStatusResource calls this with the default true for a ready file, taking onRefresh.
     * refresh passes false, taking onFileMissing.
     */
    private fun downloadFile(requestPreview: Boolean = true) {
        if (requestPreview) {
            fileController.onRefresh()
        } else {
            fileController.onFileMissing()
        }
    }

    /**
     * Does nothing without a context. The flag is set before ensureFileLoaded. When that call
     * returns false, the export happens in handleFileResource once the file arrives.
     */
    private fun shareLocalFile() {
        context?.let {
            shareAfterDownload = true

            if (fileController.ensureFileLoaded()) {
                fileController.exportFile(it, fileInfo.label ?: "")
            }
        }
    }

    /**
     * showError's offline state passes no subtitle, so -1 is used. Setting emptyStateShown
     * switches the content to EmptyStateView whatever the status is. fileController is told to
     * stop loading.
     */
    private fun showEmptyState(imageId: Int, titleId: Int, subTitleId: Int = -1) {
        imageRes = imageId
        titleRes = titleId
        subTitleRes = subTitleId
        emptyStateShown = true
        fileController.stopLoading()
    }

    private fun setToolbarLoading(isLoading: Boolean) {
        getMainActivity()?.toolbar?.setLoading(isLoading)
    }

    private fun showInvalidState() {
        // Returns early when the fragment has no context, as showPendingState and showError do.
        if (context == null) return

        showEmptyState(
            imageId = R.drawable.icon_info,
            titleId = R.string.file_preview_unavailable,
            subTitleId = R.string.unable_to_load_file
        )
    }

    private fun showPendingState() {
        if (context == null) return

        showEmptyState(
            imageId = R.drawable.icon_warning,
            titleId = R.string.recently_uploaded,
            subTitleId = R.string.shortly_available_description
        )
    }

    private fun showError(message: String? = null) {
        if (context == null) return

        // During a share, a failure shows only a snackbar and leaves the current content.
        // Otherwise the content becomes the offline empty state, with a snackbar if a message was
        // given.
        if (shareAfterDownload) {
            showSnackbarMessage(message ?: getString(R.string.generic_error_message))
        } else {
            showEmptyState(R.drawable.icon_offline, R.string.offline_error_message)
            message?.let { showSnackbarMessage(it) }
        }
    }

    /**
     * Null resources and LOADING are ignored. On SUCCESS the status is stored first. IsReady
     * downloads through onRefresh. NotReady and IsPending show the pending state and call
     * scheduleRetry, whose later result comes back here. InvalidFile shows the invalid state. Any
     * other status, or missing data, shows the offline error.
     */
    private fun onStatusResource(resource: Resource2<FileStatusInfo>?) {
        resource ?: return

        when (resource.status) {
            LoadState.LOADING -> Unit

            LoadState.SUCCESS -> {
                val info = resource.data
                if (info != null) {
                    fileStatusInfo = info

                    when (info.enumStatus) {
                        FileStatus.IsReady -> downloadFile()
                        FileStatus.NotReady, FileStatus.IsPending -> {
                            showPendingState()
                            fileController.scheduleRetry()
                        }
                        FileStatus.InvalidFile -> showInvalidState()
                        else -> showError()
                    }
                } else {
                    showError()
                }
            }

            LoadState.ERROR -> {
                showError(resource.message)
            }
        }
    }

    private fun handleFileResource(fileResource: ConsumableEvent<FileWrapper>?) {
        // A null event, or a null from getContentIfNotHandled, ends handling here.
        val resource = fileResource?.getContentIfNotHandled() ?: return

        when (resource.status) {
            LoadState.LOADING -> {
                // The toolbar spinner runs only when the download was started by a share.
                setToolbarLoading(shareAfterDownload)
            }

            LoadState.SUCCESS -> {
                fileController.stopLoading()
                setToolbarLoading(false)
                val file = resource.data?.file

                if (file != null) {
                    if (file.exists()) {
                        // In the share path the file is exported, and the file already shown stays
                        // unchanged.
                        if (shareAfterDownload) {
                            fileController.exportFile(requireContext(), fileInfo.label ?: "")
                        } else {
                            // In the display path the file is stored and the empty state cleared.
                            // The password is tested again, so a PDF either renders or asks for
                            // one.
                            downloadedFile = file
                            emptyStateShown = false
                            isDownloaded = downloadedFile?.let { it.openWithPassword(password) } ?: false
                        }
                    } else {
                        // The file was reported but is missing on disk, so the error message names
                        // its path.
                        showError(getString(R.string.unable_to_display_uploaded_file, file.absoluteFile))
                    }
                } else {
                    showError()
                }
                shareAfterDownload = false
            }

            LoadState.ERROR -> {
                fileController.stopLoading()
                setToolbarLoading(false)
                showError(resource.message)
                shareAfterDownload = false
            }

        }
    }

    /**
     * On success the result is posted to the shared model, and the new name goes to both the
     * toolbar title and fileInfo.label. The data is cast to FileUpdateType.Rename.
     */
    private fun onRenameResource(resource: Resource2<FileUpdateType>) {
        when (resource.status) {
            LoadState.LOADING -> setToolbarLoading(true)
            LoadState.SUCCESS -> {
                fileViewerModel.postUpdateResult()
                dismissKeyboard()
                setToolbarLoading(false)

                resource.data?.let {
                    val rename = it as FileUpdateType.Rename
                    getMainActivity()?.setToolbarTitle(rename.name)
                    fileInfo.label = rename.name
                }
            }

            LoadState.ERROR -> {
                showSnackbarMessage(getString(R.string.failed_request))
                setToolbarLoading(false)
            }
        }
    }

    private fun renameFile(text: String) {
        val fileId = fileInfo.id ?: return
        // Only the name field of FileUpdateInfo is filled; the other two stay null.
        val fileUpdateInfo = FileUpdateInfo(null, text, null)
        actionsViewModel.uploadFileUpdate(fileId.toInt(), fileUpdateInfo, FileUpdateType.Rename(text))
    }

    private val deleteObserver = Observer<Resource2<Unit>> { onDeleteResult(it) }
    /**
     * On success the filename is posted to the shared model and the back stack is popped directly
     * through findNavController. On error a snackbar appears and the screen stays.
     */
    private fun onDeleteResult(resource: Resource2<Unit>) {
        when (resource.status) {
            LoadState.LOADING -> setToolbarLoading(true)
            LoadState.SUCCESS -> {
                fileViewerModel.postDeleteResult(fileInfo.filename)
                setToolbarLoading(false)
                findNavController().popBackStack()
            }
            LoadState.ERROR -> {
                showSnackbarMessage(getString(R.string.failed_request))
                setToolbarLoading(false)
            }
        }
    }

    private val renameObserver = Observer<Resource2<FileUpdateType>> { onRenameResource(it) }

    private val statusObserver = Observer<Resource2<FileStatusInfo>> { onStatusResource(it) }

    /**
     * The download and preview streams share one handler, so both kinds of file result are handled
     * the same way.
     */
    private val downloadObserver = Observer<ConsumableEvent<FileWrapper>> { handleFileResource(it) }

    private val previewObserver =
        Observer<ConsumableEvent<FileWrapper>> { handleFileResource(it) }

}
