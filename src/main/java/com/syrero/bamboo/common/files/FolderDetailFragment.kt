/*
 * Base for a RecyclerView folder screen that turns folder load results into adapter contents and
 * reacts to delete events from a view model shared across the activity. Load results reach
 * handleFolderResult through folderObserver. On success it sets the toolbar title, shows the empty
 * state or hides indicators, and submits upload progress items followed by the folder's files to
 * the list adapter. attachLifecycle wires completion events to back navigation and delete results
 * to messages. Unless useLegacyFolder is true, folder must be set before onViewCreated.
 */
package com.syrero.bamboo.common.files

import accessibility.ConsumableEvent
import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.RecyclerView
import activity.getMainActivity
import app.common.ui.EmptyStateConfig
import app.data.state.LoadState
import app.data.state.Resource2
import app.upload.UploadManager
import com.syrero.bamboo.R
import com.syrero.bamboodata.BambooApplication
import com.syrero.bamboodata.baseClasses.BaseFragment
import com.syrero.android.models.files.BasicFileData
import com.syrero.android.models.files.Folder
import com.syrero.android.models.files.Folder2
import app.fileviewer.DeleteFileViewModel
import app.fileviewer.FileListAdapter

abstract class FolderDetailFragment : BaseFragment() {

    protected var folder: Folder? = null
    /**
     * This is protected, so subclasses can set it. handleBackEvent reads its id when
     * useLegacyFolder is true.
     */
    protected var legacyFolder: Folder2? = null
    var useLegacyFolder = false
        protected set

    // Scoped to the activity
    private val viewModel: DeleteFileViewModel by viewModels(
        ownerProducer = { requireActivity() }
    )
    private val messageObserver = Observer<ConsumableEvent<Pair<Boolean, String?>>> {
        showFormattedMessage(it)
    }
    private val backObserver = Observer<ConsumableEvent<Unit>> { handleBackEvent(it) }
    protected val folderObserver = Observer<Resource2<Folder>> { handleFolderResult(it) }

    /**
     * Its adapter must be a FileListAdapter by the time a successful result arrives, because
     * handleFolderResult casts it with as, which throws otherwise.
     */
    protected abstract val recyclerView: RecyclerView

    protected fun showErrorMessage(message: String) {
        showSnackbarMessage(message)
        showLoadingIndicator()
    }

    /**
     * A completion event is handled once, only when consume() yields a value. When the selected
     * folder's id equals UploadManager.pendingEmployeeId, loading is shown instead of leaving.
     * Otherwise the subclass's onNavigateBack runs, then navigateUp.
     */
    private fun handleBackEvent(event: ConsumableEvent<Unit>) {
        if (event.consume() != null) {
            val folder = if (useLegacyFolder) legacyFolder?.id else folder?.id
            if (folder == UploadManager.pendingEmployeeId)
                showLoadingIndicator()
            else {
                onNavigateBack()
                findNavController().navigateUp()
            }
        }
    }

    /**
     * A null result or a status other than SUCCESS or ERROR changes nothing. Example: one progress
     * item and a folder with four files submit five items, the progress item first. Zero progress
     * items and null files submit an empty list after showEmptyState.
     */
    private fun handleFolderResult(result: Resource2<Folder>?) {
        when (result?.status) {
            LoadState.SUCCESS -> {
                val loadedFolder = result.data
                if (loadedFolder != null) {
                    folder = loadedFolder
                    val files = ArrayList<BasicFileData>()
                    getMainActivity()?.setNullableToolbarTitle(loadedFolder.name)
                    files.addAll(UploadManager.progressItems)

                    if (loadedFolder.files != null) {
                        files.addAll(loadedFolder.files!!)
                    }

                    if (files.isEmpty()) {
                        showEmptyState()
                    } else {
                        hideIndicators()
                    }

                    val fileListAdapter = recyclerView.adapter as FileListAdapter
                    fileListAdapter.submitFiles(files)
                } else
                    showSnackbarMessage(getString(R.string.errorUnknown))

                // This runs for SUCCESS even when the data is null.
                stopRefreshing()
            }
            LoadState.ERROR -> {
                showSnackbarMessage(getString(R.string.errorUnknown))
                stopRefreshing()
            }
            else -> {
            }
        }
    }

    protected abstract fun onFolderLoaded(folder: Folder)

    protected abstract fun onNavigateBack()

    /**
     * Only the second value of the pair is used, as the name in the deletion message. Loading
     * shows for every consumed event, named or not.
     */
    private fun showFormattedMessage(event: ConsumableEvent<Pair<Boolean, String?>>) {
        event.consume()?.run {
            second?.let { name ->
                showSnackbarMessage(getString(R.string.confirmDeletionBody, name))
            }
            showLoadingIndicator()
        }
    }

    override fun attachLifecycle(viewLifecycleOwner: LifecycleOwner) {
        super.attachLifecycle(viewLifecycleOwner)
        viewModel.getComplete().observe(getLifecycleOwner(), backObserver)
        viewModel.getDeleteResult().observe(getLifecycleOwner(), messageObserver)
    }

    override fun getBinding(): EmptyStateConfig? {
        return EmptyStateConfig(
            getString(R.string.createFirstFolder),
            null,
            R.drawable.icon_folders_list
        )
    }

    /**
     * Every access returns a fresh lambda that routes to showErrorMessage.
     */
    protected val errorCallback: (String) -> Unit
        get() = { showErrorMessage(it) }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // For a non-legacy screen with no folder, an error is reported and the screen pops without
        // calling onFolderLoaded.
        if (!useLegacyFolder) {
            folder?.let {
                onFolderLoaded(it)
            } ?: run {
                BambooApplication.instance.handleError(Error("No folder in FolderDetailActivity"))
                findNavController().navigateUp()
            }
        }
    }
}
