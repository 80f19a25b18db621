/*
 * Hosts the employee file viewer and connects it to navigation arguments and an
 * EmployeeFileViewModel keyed by the employee id. The confirm action opens a share or unshare
 * dialog, then sends an access-only update through the file controller. onAccessChanged saves the
 * new sharing flag and shows a snackbar naming the employee. Renames go to the child viewer's
 * FileInfo and model. Going back clears the upload cache directory.
 */
package com.syrero.bamboo.features.employee.files.fileViewer

import activity.getMainActivity
import android.app.AlertDialog
import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.navArgs
import com.syrero.bamboo.R
import com.syrero.bamboodata.models.files.FileInfo
import com.syrero.android.models.files.FileUpdateInfo
import com.syrero.android.models.files.FileUpdateType
import com.syrero.bamboodata.sharedFunctionality.files.FileViewerFragment
import com.syrero.bamboodata.sharedFunctionality.files.FileViewerWrapperFragment
import employee.files.EmployeeFileViewModel
import employee.files.EmployeeFileViewModelFactory
import dalsaren.EmployeeFileViewerWrapperFragmentArgs
import app.upload.UploadManager

class EmployeeFileViewerWrapperFragment : FileViewerWrapperFragment() {

    /**
     * Both delegates are lazy, so args is read only when the view model is first requested, even
     * though it is declared after.
     */
    private val viewModel by viewModels<EmployeeFileViewModel> { EmployeeFileViewModelFactory(args.employeeId) }
    private val args by navArgs<EmployeeFileViewerWrapperFragmentArgs>()
    /**
     * This is null while no child viewer exists or when the child is of another type.
     */
    private val fileViewerFragment: EmployeeFileViewerFragment?
        get() = getFileViewerFragment() as? EmployeeFileViewerFragment

    override fun getFileController(): EmployeeFileViewModel {
        return viewModel
    }

    override fun createFileViewer(): FileViewerFragment {
        return EmployeeFileViewerFragment.newInstance(args.employeeId, getFileInfo())
    }

    override fun getFileInfo(): FileInfo {
        return args.fileInfo
    }

    /**
     * The new label is written onto the viewer's own FileInfo. The rename call passes that
     * FileInfo's filename, and nothing happens when there is no viewer or no filename.
     */
    override fun onFileRenamed(name: String) {
        val viewerFileInfo = fileViewerFragment?.requestedFileInfo
        viewerFileInfo?.label = name
        val fileName = fileViewerFragment?.requestedFileInfo?.filename
        if (fileName != null) {
            fileViewerFragment?.fileViewModel?.renameCurrentFile(fileName)
        }
    }

    override fun onConfirm() {
        // isPrivate is true when the file is currently shared. For example, a shared file shows
        // the remove-share dialog, and confirming calls setAccessGranted(false).
        val isPrivate = getFileInfo().isSharedWithEmployee == true

        // The confirm button reuses the title text
        val dialog = AlertDialog.Builder(requireContext(), R.style.BambooTheme_MaterialAlertDialog)
            .setTitle(getString(if (isPrivate) R.string.files_confirm_remove_share_title else R.string.files_confirm_share_title))
            .setMessage(if (isPrivate) getString(R.string.files_confirm_remove_share_message, args.employeeDisplayName) else getString(R.string.files_confirm_share_message, args.employeeDisplayName))
            .setPositiveButton(getString(if (isPrivate) R.string.files_confirm_remove_share_title else R.string.files_confirm_share_title)) { dialogInterface, i ->
                if (getFileInfo().id != null) {
                    setAccessGranted(!isPrivate)
                }
                dialogInterface.dismiss()
            }
            .setNegativeButton(getString(R.string.app_cancel_capital)) { dialogInterface, i ->
                dialogInterface.dismiss()
            }

        dialog.show()
    }

    override fun onAccessChanged(isShared: Boolean) {
        // This mutates the FileInfo from the arguments, so the next onConfirm offers the opposite
        // action.
        getFileInfo().isSharedWithEmployee = isShared

        setVisible(false)

        val toastText: String = if (isShared) {
            getString(R.string.files_share_access_success, args.employeeDisplayName)
        } else {
            getString(R.string.files_share_undo_complete, args.employeeDisplayName)
        }

        showSnackbarMessage(toastText)
    }

    override fun navigateBack() {
        // The cache is cleared before leaving, whether navigation starts from the UI or from the
        // activity's back listener.
        UploadManager.clearCacheDir(requireContext())

        super.navigateBack()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // This routes the activity's primary back action through navigateBack so the cache is
        // cleared there too.
        getMainActivity()?.setPrimaryBackListener {
            navigateBack()
        }
    }

    private fun setAccessGranted(isNowPublic: Boolean) {
        val fileId = getFileInfo().id ?: return

        // Only the access flag is set; the two other fields are sent as null.
        val updateInfo = FileUpdateInfo(null, null, isNowPublic)
        getFileController().uploadFileUpdate(fileId, updateInfo, FileUpdateType.AccessChange(isNowPublic))
    }

}
