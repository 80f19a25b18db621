/*
 * Shows a Total Rewards PDF in the shared Compose file viewer, whose controller is built from a
 * fixed file description and the employee id from navigation arguments.
 */
package com.syrero.bamboo.features.payroll.totalrewards

import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.navArgs
import app.fileviewer.FileViewerBase
import app.totalrewards2.NoOpFileUpdateListener
import app.totalrewards2.TotalRewardsPdfFragmentArgs
import app.totalrewards2.TotalRewardsPdfViewModelFactory
import com.syrero.bamboo.features.calmeZa.fileViewer.FileViewerFragmentCompose
import com.syrero.bamboodata.models.files.FileInfo

class TotalRewardsPdfFragment : FileViewerFragmentCompose() {
    private val args: TotalRewardsPdfFragmentArgs by navArgs()
    private val viewModel: NoOpFileUpdateListener by viewModels<NoOpFileUpdateListener>()

    override val actionsViewModel get() = viewModel

    override val fileController: FileViewerBase get() {
        // ViewModelProvider reuses this fragment's stored controller, so this per-access factory
        // only takes effect on first access.
        val factory = TotalRewardsPdfViewModelFactory(fileInfo, args.employeeId)
        return ViewModelProvider(this, factory)[FileViewerBase::class.java]
    }

    /**
     * Built anew on each read, with a fixed name and extension.
     */
    override val fileInfo: FileInfo get() = FileInfo(null, "Total Rewards", "pdf")
}
