/*
 * Shows an assessment attachment using FileViewerFragmentCompose, filling in its base view model,
 * actions view model, file controller and file info from the navigation arguments. The base view
 * model lives in the viewer's back-stack entry, and FileUpdater and FileViewerBase live in the
 * fragment's own store. Both the back listener and navigateBack clear the upload cache directory
 * before leaving.
 */
package com.syrero.bamboo.features.performance.assessments.form.fileViewer

import activity.getMainActivity
import android.os.Bundle
import android.view.View
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.syrero.bamboo.R
import com.syrero.bamboo.features.calmeZa.fileViewer.FileViewerFragmentCompose
import com.syrero.bamboodata.baseClasses.BaseViewModel
import com.syrero.bamboodata.models.files.FileInfo
import app.fileviewer.FileViewerBase
import app.review.files.AssessmentFileViewerFragmentArgs
import app.review.files.FileActionsViewModel
import app.review.files.FileActionsViewModelFactory
import app.review.files.FileUpdater
import app.review.files.FileUpdaterFactory
import app.upload.UploadManager

class AssessmentFileViewerFragment : FileViewerFragmentCompose() {

    /**
     * Supplies employeeId, reviewPeriodId and fileInfo to every factory and getter below.
     */
    private val navArgs: AssessmentFileViewerFragmentArgs by navArgs()

    /**
     * Lazy because the NavController exists only once attached. The viewer's own entry: the forms,
     * their reviews and the overview all open it, and none of their entries is on every back stack.
     */
    private val backStackEntry = lazy {
        findNavController().getBackStackEntry(R.id.assessmentFileViewerFragment)
    }

    // The screen's base view model (its loading, state and alert events), scoped to the viewer's entry
    private val assessmentViewModel by createViewModelLazy(
        FileActionsViewModel::class,
        { backStackEntry.value.viewModelStore },
        { backStackEntry.value.defaultViewModelCreationExtras },
        ::createFileViewerFactory
    )

    /**
     * Called only when the view model is first created in that entry's store; later reads reuse
     * the stored instance.
     */
    private fun createFileViewerFactory() = FileActionsViewModelFactory(
        navArgs.employeeId,
        navArgs.fileInfo
    )

    /**
     * Resolves to this fragment, so FileUpdater is kept in the fragment's own store rather than
     * the back-stack entry used by assessmentViewModel.
     */
    private val viewModelStoreOwner = lazy(LazyThreadSafetyMode.NONE) {
        this
    }

    private val sharedViewModel by createViewModelLazy(
        FileUpdater::class,
        { viewModelStoreOwner.value.viewModelStore },
        { (viewModelStoreOwner.value as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras ?: CreationExtras.Empty },
        ::createSharedViewModelFactory
    )

    private fun createSharedViewModelFactory() = FileUpdaterFactory(navArgs.employeeId, navArgs.reviewPeriodId, fileInfo.id.toString())

    override fun getBaseViewModel(): BaseViewModel {
        return assessmentViewModel
    }

    override val actionsViewModel: FileUpdater get() {
        return sharedViewModel
    }

    override val fileController: FileViewerBase get() {
        // Builds a new factory on each access, but ViewModelProvider returns the FileViewerBase
        // already stored for this fragment after the first creation.
        return ViewModelProvider(this, FileActionsViewModelFactory(navArgs.employeeId, fileInfo))[FileViewerBase::class.java]
    }

    override val fileInfo: FileInfo get() {
        // Returns a fresh copy on each access, so changes to a returned object's properties do not
        // reach navArgs.fileInfo.
        return navArgs.fileInfo.copy()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Registered after super.onViewCreated, so the primary back action goes through
        // navigateBack and clears the cache.
        getMainActivity()?.setPrimaryBackListener {
            closeViewerAfterLoad()
        }
    }

    private fun closeViewerAfterLoad() {
        navigateBack()
    }

    /**
     * Clears the cache first, while requireContext still has an attached fragment, then pops.
     */
    override fun navigateBack() {
        UploadManager.clearCacheDir(requireContext())
        super.navigateBack()
    }
}
