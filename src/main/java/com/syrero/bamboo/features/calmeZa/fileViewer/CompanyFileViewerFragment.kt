/*
 * Shows one company file received through navigation arguments. The file_viewer-scoped view model
 * and the file controller are both built by CompanyFileViewerViewModelFactory from that same
 * FileInfo. Going back clears UploadManager's cache directory before the normal back navigation.
 */
package com.syrero.bamboo.features.calmeZa.fileViewer

import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.navArgs
import androidx.navigation.navGraphViewModels
import com.syrero.bamboo.R
import com.syrero.bamboo.features.calmeZa.CalmeZaActions
import com.syrero.bamboodata.baseClasses.BaseViewModel
import com.syrero.bamboodata.models.files.FileInfo
import calmeza.viewer.CompanyFileViewerFragmentArgs
import calmeza.viewer.CompanyFileViewerViewModel
import calmeza.viewer.CompanyFileViewerViewModelFactory
import app.fileviewer.FileViewerBase
import app.upload.UploadManager

class CompanyFileViewerFragment : FileViewerFragmentCompose() {

    private val navArgs by navArgs<CompanyFileViewerFragmentArgs>()

    private val viewModel: CompanyFileViewerViewModel by navGraphViewModels(
        R.id.file_viewer,
        factoryProducer = ::createViewModelFactory
    )

    /**
     * viewModels() scopes this to this fragment only, and it is what actionsViewModel returns.
     */
    private val sharedViewModel: CalmeZaActions by viewModels()

    private fun createViewModelFactory(): ViewModelProvider.Factory {
        return CompanyFileViewerViewModelFactory(navArgs.fileInfo)
    }

    override val actionsViewModel: CalmeZaActions get() = sharedViewModel

    override fun getViewModel(): BaseViewModel = viewModel

    override val fileController: FileViewerBase get() {
        // A new factory is built on every read, but ViewModelProvider only uses it while this
        // fragment's store has no FileViewerBase yet, so later reads return the same instance.
        val factory = CompanyFileViewerViewModelFactory(fileInfo)
        return ViewModelProvider(this, factory)[FileViewerBase::class.java]
    }

    override val fileInfo: FileInfo get() = navArgs.fileInfo

    override fun navigateBack() {
        // Runs before super.navigateBack() so the cache is cleared while this fragment still has
        // its context.
        UploadManager.clearCacheDir(requireContext())
        super.navigateBack()
    }
}
