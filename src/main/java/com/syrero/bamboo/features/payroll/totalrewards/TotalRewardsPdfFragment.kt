package com.syrero.bamboo.features.payroll.totalrewards

import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.navArgs
import app.fileviewer.FileViewerBase
import app.totalrewards2.NoOpFileUpdateListener
import app.totalrewards2.TotalRewardsPdfFragmentArgs
import app.totalrewards2.TotalRewardsPdfViewModelFactory
import com.syrero.bamboo.features.calmeZa.fileViewer.FileViewerFragmentCompose
import com.syrero.bamboodata.models.files.FileInfo

class TotalRewardsPdfFragment : FileViewerFragmentCompose() {
    private val args: TotalRewardsPdfFragmentArgs by navArgs()
    private val viewModel: NoOpFileUpdateListener by viewModels<NoOpFileUpdateListener>()

    override fun getActionsViewModel() = viewModel

    override fun getFileController(): FileViewerBase {
        val factory = TotalRewardsPdfViewModelFactory(getFileInfo(), args.employeeId)
        // The provider caches one instance per class for this fragment, so the factory only runs
        // on the first call; later calls return that instance and ignore the new arguments.
        return ViewModelProvider(this, factory)[FileViewerBase::class.java]
    }

    override fun getFileInfo(): FileInfo = FileInfo(null, "Total Rewards", "pdf")
}
