/*
 * Shows an assessment attachment inside the shared file-viewer wrapper, taking the file and
 * employee from navigation arguments. A FileUpdater view model, built for this employee, review
 * period and file, serves as the wrapper's file controller. Leaving the screen, through the
 * wrapper or through the activity's back listener set in onViewCreated, clears the upload cache
 * directory before the base navigation runs.
 */
package com.syrero.bamboo.features.performance.assessments.form.fileViewer

import activity.getMainActivity
import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.navArgs
import com.syrero.bamboo.features.employee.files.fileViewer.EmployeeFileViewerFragment
import com.syrero.bamboodata.models.files.FileInfo
import com.syrero.bamboodata.sharedFunctionality.files.FileViewerFragment
import com.syrero.bamboodata.sharedFunctionality.files.FileViewerWrapperFragment
import app.review.files.AssessmentFileWrapperFragmentArgs
import app.review.files.FileUpdater
import app.review.files.FileUpdaterFactory
import app.upload.UploadManager

class AssessmentFileWrapperFragment : FileViewerWrapperFragment() {

    private val args: AssessmentFileWrapperFragmentArgs by navArgs()
    /**
     * Built lazily on first use, so the navigation arguments are already read when the factory
     * receives the file id as a string.
     */
    private val viewModel by viewModels<FileUpdater> { 
        FileUpdaterFactory(
            employeeId = args.employeeId,
            reviewPeriodId = args.reviewPeriodId,
            fileId = getFileInfo().id.toString()
        )
    }

    override fun onConfirm() {
        // Nothing to handle here.
    }

    override fun createFileViewer(): FileViewerFragment {
        return EmployeeFileViewerFragment.newInstance(args.employeeId.toInt(), getFileInfo(), "Assessment Attachment")
    }

    override fun getFileInfo(): FileInfo {
        return args.fileInfo
    }

    override fun navigateBack() {
        // Runs before super.navigateBack(), so cached upload files are removed before the screen
        // is left.
        UploadManager.clearCacheDir(requireContext())
        super.navigateBack()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Sends the activity's back action through navigateBack, so that path also clears the
        // cache; if there is no main activity, no listener is set.
        getMainActivity()
            ?.setPrimaryBackListener { navigateBack() }
    }

    override fun getFileController(): FileUpdater {
        return viewModel
    }
}
