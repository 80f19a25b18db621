/*
 * Shows one employee's file, keeping the employee id alongside the requested file. newInstance
 * puts the id, the FileInfo and a tracking prefix into the fragment arguments, and restoreState
 * reads the id back. The fileViewModel getter passes the id and requestedFileInfo to a factory and
 * fetches a view model scoped to this fragment, which getViewModel also returns.
 */
package com.syrero.bamboo.features.employee.files.fileViewer

import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import app.fileviewer.FileViewerBase
import com.syrero.bamboodata.baseClasses.BaseViewModel
import com.syrero.bamboodata.models.files.FileInfo
import com.syrero.bamboodata.sharedFunctionality.files.FileViewerFragment
import dalsaren.FileViewerViewModel
import dalsaren.FileViewerViewModelFactory

class EmployeeFileViewerFragment : FileViewerFragment() {

    companion object {

        fun newInstance(
            employeeId: Int,
            requestedFileInfo: FileInfo,
            trackingPrefix: String = "Documents"
        ) = EmployeeFileViewerFragment().apply {
            val args = Bundle()

            // The "employeeId" key must match the one restoreState reads back.
            args.putInt("employeeId", employeeId)
            args.putSerializable("requestedFileInfo", requestedFileInfo)
            args.putString("eventTrackingPrefix", trackingPrefix)

            arguments = args
        }

    }

    private var employeeId: Int = 0

    override fun restoreState(savedInstanceState: Bundle?) {
        super.restoreState(savedInstanceState)

        // Bundle.getInt returns 0 for a missing key, and the current value is kept only when there
        // are no arguments at all.
        employeeId = arguments?.getInt("employeeId") ?: employeeId
    }

    override fun getViewModel(): BaseViewModel {
        return fileViewModel
    }

    /**
     * A new factory is built on each access, but ViewModelProvider hands back the existing
     * instance once one exists, so only the employeeId present at first access counts;
     * restoreState must run before then.
     */
    override val fileViewModel: FileViewerBase get() {
        val factory = FileViewerViewModelFactory(employeeId, requestedFileInfo)
        return ViewModelProvider(this, factory).get(FileViewerViewModel::class.java)
    }

}
