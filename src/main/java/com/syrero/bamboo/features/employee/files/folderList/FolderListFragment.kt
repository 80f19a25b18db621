/*
 * Reloads a subclass's file list after deletions reported by an activity-scoped view model, and
 * shows a snackbar when the result carries an error message.
 */
package com.syrero.bamboo.features.employee.files.folderList

import accessibility.ConsumableEvent
import androidx.fragment.app.viewModels
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import app.fileviewer.DeleteFileViewModel
import app.upload.UploadManager
import com.syrero.bamboo.R
import com.syrero.bamboodata.baseClasses.BaseFragment

abstract class FolderListFragment : BaseFragment() {

    /**
     * Scoped to the activity, so every fragment of this activity that asks for it gets the same
     * delete results.
     */
    private val deleteFileViewModel: DeleteFileViewModel by viewModels(ownerProducer = { requireActivity() })

    private val errorObserver = Observer<ConsumableEvent<Pair<Boolean, String?>>> { error ->
        error.consume()?.let {
            // Only a non-null message is reported as a failure, while the reload below runs for
            // any consumed result.
            if (it.second != null) {
                showSnackbarMessage(getString(R.string.dialog_could_not_delete_file_error, it.second))
            }
            //reload the list either way
            refresh(true)
        }
    }

    private val refreshObserver = Observer<ConsumableEvent<Unit>> { event ->
        event.consume()?.let {
            // Nothing reloads unless UploadManager holds a pending id, which is passed in as the
            // category id.
            UploadManager.pendingEmployeeId?.let {
                loadCategory(it, true)
            }
        }
    }

    override fun attachLifecycle(viewLifecycleOwner: LifecycleOwner) {
        super.attachLifecycle(viewLifecycleOwner)

        // Both observers are tied to the view lifecycle, so they detach when the view is
        // destroyed.
        deleteFileViewModel.getComplete().observe(viewLifecycleOwner, refreshObserver)
        deleteFileViewModel.getDeleteResult().observe(viewLifecycleOwner, errorObserver)
    }

    protected abstract fun loadCategory(categoryId: Int?, forceReload: Boolean = false)
}
