/*
 * Displays a single hiring file: newInstance stores the application id and file info in the
 * arguments, restoreState reads the id back, and the view model getter passes both to a factory.
 */
package com.syrero.hiring_library.files

import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import com.syrero.bamboodata.models.files.FileInfo
import com.syrero.bamboodata.sharedFunctionality.files.FileViewerFragment
import hiringfiles.HiringFileViewModel
import hiringfiles.HiringFileViewModelFactory

open class HiringFileViewerFragment : FileViewerFragment() {

    companion object {
        fun newInstance(applicationId: Int, requestedFileInfo: FileInfo): HiringFileViewerFragment {
            val fragment = HiringFileViewerFragment()

            val args = Bundle()
            args.putInt("applicationId",applicationId)
            args.putParcelable("requestedFileInfo",requestedFileInfo)

            fragment.arguments = args

            return fragment
        }
    }

    private var applicationId: Int = 0
    /**
     * Resolved on every access, but the provider uses the factory only the first time, so
     * applicationId must already be restored before the first access.
     */
    override val fileViewModel: HiringFileViewModel
        get() = ViewModelProvider(
            this,
            HiringFileViewModelFactory(
                applicationId,
                requestedFileInfo
            )
        ).get(HiringFileViewModel::class.java)

    override fun restoreState(savedInstanceState: Bundle?) {
        super.restoreState(savedInstanceState)

        // Missing arguments leave the id at 0.
        applicationId = arguments?.getInt("applicationId") ?: 0
    }
}
