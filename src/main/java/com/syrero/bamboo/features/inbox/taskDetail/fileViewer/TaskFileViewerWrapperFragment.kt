/*
 * Hosts the shared file viewer for a task attachment, reading the employee id, file info and task
 * id from navigation arguments. The file controller is a view model scoped to this fragment and
 * built from the task id. Closing through back or navigateBack first clears the upload cache
 * directory.
 */
package com.syrero.bamboo.features.inbox.taskDetail.fileViewer

import activity.getMainActivity
import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.navArgs
import com.syrero.bamboo.features.employee.files.fileViewer.EmployeeFileViewerFragment
import com.syrero.bamboodata.models.files.FileInfo
import com.syrero.bamboodata.sharedFunctionality.files.FileViewerFragment
import com.syrero.bamboodata.sharedFunctionality.files.FileViewerWrapperFragment
import app.taskfile.TaskFileViewModel
import app.taskfile.TaskFileViewModelFactory
import app.taskfile.TaskFileViewerWrapperFragmentArgs
import app.upload.UploadManager

class TaskFileViewerWrapperFragment : FileViewerWrapperFragment() {
    /**
     * The factory reads args, so the view model must not be first accessed before the fragment has
     * its arguments.
     */
    private val viewModel by viewModels<TaskFileViewModel>({ this }) { createViewModelFactory(this) }

    override fun onConfirm() {
        // do nothing
    }

    private val args: TaskFileViewerWrapperFragmentArgs by navArgs()

    override fun createFileViewer(): FileViewerFragment {
        return EmployeeFileViewerFragment.newInstance(args.employeeId, getFileInfo(), "Task Attachment")
    }

    override fun getFileInfo(): FileInfo {
        return args.fileInfo
    }

    override fun navigateBack() {
        // The cache is cleared before the parent navigates, so both the back listener and direct
        // calls empty it.
        UploadManager.clearCacheDir(requireContext())
        super.navigateBack()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // After the parent's setup, a back listener on the main activity sends back presses to
        // navigateBack; no listener is set if getMainActivity returns null.
        super.onViewCreated(view, savedInstanceState)
        // override back behavior so that back closes the viewer
        getMainActivity()?.setPrimaryBackListener { closeOnBack(this) }
    }

    override fun getFileController(): TaskFileViewModel {
        return viewModel
    }

    private fun createViewModelFactory(fragment: TaskFileViewerWrapperFragment): ViewModelProvider.Factory {
        return TaskFileViewModelFactory(fragment.args.taskId)
    }

    private fun closeOnBack(fragment: TaskFileViewerWrapperFragment) {
        fragment.navigateBack()
    }
}
