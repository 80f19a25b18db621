/*
 * Shows the review step for uploading a file to an employee's documents, supplying the
 * employee-specific document loading, folder choice and upload on top of DocumentReviewFragment.
 * An EmployeeDocumentsViewModel, built with the employee id from the nav args and stored in the
 * documentReviewNavGraph back-stack entry, loads the documents; its result fills the folder list
 * and the helper label. Folder choice is shared between UploadManager's pending fields and a
 * FolderNavigationViewModel stored in the main_graph entry. The pair of id and name stacks in that
 * view model is pushed in onViewCreated and popped on cancel or before upload.
 */
package com.syrero.bamboo.features.employee.files.fileUpload

import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.syrero.bamboo.R
import com.syrero.bamboo.common.files.DocumentReviewFragment
import com.syrero.bamboo.models.FileUploadOptions
import com.syrero.android.models.files.EmployeeDocuments
import app.employee.files.EmployeeDocumentReviewFragmentArgs
import app.employee.files.EmployeeDocumentsViewModel
import app.employee.files.EmployeeDocumentsViewModelFactory
import employee.files.FolderNavigationViewModel
import app.data.state.ApiResult
import app.data.state.OutcomeState
import app.upload.UploadManager
import messages.MessageType

class EmployeeDocumentReviewFragment : DocumentReviewFragment() {

    /**
     * Passed to folder selection whenever no folder id can be derived from the current folder.
     */
    private val defaultFolderId: Int = -1

    private val navArgs: EmployeeDocumentReviewFragmentArgs by navArgs()

    private val args: EmployeeDocumentReviewFragmentArgs get() = navArgs

    private val employeeId: Int
        get() {
            val options = args.options
            // The cast throws ClassCastException if the screen was opened with any other
            // FileUploadOptions type, so employee-file options are required.
            return (options as FileUploadOptions.EmployeeFile).employeeId
        }


    /**
     * Scoping the view model to the documentReviewNavGraph entry shares it across that graph's
     * destinations. Being lazy, the back stack is not looked up until first use. getBackStackEntry
     * throws if that graph is not on the back stack.
     */
    private val navEntryLazy = lazy { findNavController().getBackStackEntry(R.id.documentReviewNavGraph) }
    /**
     * Each access builds a new provider, but it returns the instance kept in the main_graph
     * entry's store; getBackStackEntry throws if main_graph is not on the back stack.
     */
    private val folderNavViewModel: FolderNavigationViewModel
        get() = ViewModelProvider(findNavController().getBackStackEntry(R.id.main_graph)).get(FolderNavigationViewModel::class.java)

    /**
     * The factory reads employeeId on first creation, so nav args must already be available when
     * viewModel is first used.
     */
    private val viewModelLazy = createViewModelLazy(
        EmployeeDocumentsViewModel::class,
        { navEntryLazy.value.viewModelStore },
        { navEntryLazy.value.defaultViewModelCreationExtras },
        { createViewModelFactory(this) }
    )

    private val viewModel : EmployeeDocumentsViewModel
        get() = viewModelLazy.value

    private val documentsObserver = Observer<ApiResult<EmployeeDocuments>> {
        handleDocumentsResult(this, it)
    }


    /**
     * A non-null name also syncs currentlySelectedFolder from UploadManager.pendingFolder and
     * refreshes the right button; null only restores the hint text and colour.
     */
    private fun updateFolderLabel(folderName: String?) {
        if (folderName != null) {
            binding.mHelperText.text = folderName
            binding.mHelperText.setTextColor(requireContext().getColor(R.color.title_text))

            currentlySelectedFolder = UploadManager.pendingFolder
            updateRightButtonVisibility()
        } else {
            binding.mHelperText.setText(R.string.select_folder)
            binding.mHelperText.setTextColor(requireContext().getColor(R.color.hint_text))
        }
    }

    override fun attachLifecycle(viewLifecycleOwner: LifecycleOwner) {
        super.attachLifecycle(viewLifecycleOwner)
        // Observing with the view's lifecycle owner removes the observer when the view is
        // destroyed, so recreated views do not stack observers.
        viewModel.documentsResult.observe(viewLifecycleOwner, documentsObserver)
    }

    override fun initViewModel() {
        viewModel.loadDocuments()
    }

    override fun upload(category: String, title: String, fileUri: Uri, folderName: String) {
        UploadManager.uploadEmployeeFile(
            employeeId,
            category,
            title,
            fileUri,
            folderName
        )
    }

    override fun onCancelClicked() {
        super.onCancelClicked()
        val folderNavViewModel = folderNavViewModel
        // Guard against popping an empty stack
        if (folderNavViewModel.folderIdStack.isNotEmpty()) {
            // The stacks are pushed in pairs in onViewCreated, so they are popped in pairs to stay
            // aligned.
            folderNavViewModel.folderIdStack.pop()
            folderNavViewModel.folderNameStack.pop()
        }
    }

    override fun onBeforeUpload() {
        super.onBeforeUpload()
        val folderNavViewModel = folderNavViewModel
        val currentFolder = currentlySelectedFolder
        // A folder other than the pending one is recorded as the parent folder; the pending one
        // undoes the push made in onViewCreated. Example: pendingFileId 7 and selected id 7 pops
        // both stacks; selected id 9 calls updateParentFolderId(9).
        currentFolder?.id?.let { folderId ->
            val id = folderId.toInt()
            val pendingFolderId = UploadManager.pendingFileId
            if (pendingFolderId == null || id != pendingFolderId.toInt()) {
                folderNavViewModel.updateParentFolderId(id)
            }
            else if (folderNavViewModel.folderIdStack.isNotEmpty()) {
                folderNavViewModel.folderIdStack.pop()
                folderNavViewModel.folderNameStack.pop()
            }
        }

        // Upload status is flagged only when no folder was handed over by multi-select.
        if (UploadManager.pendingFileId == null) {
            folderNavViewModel.setUploadStatus(true)
        }
    }

    override fun onFolderPickerClicked() {
        val currentFolder = currentlySelectedFolder
        // Example: folder id 5, parent 2, no subfolders gives 2; with subfolders it gives 5; a
        // folder with no parent, or no folder, gives null, which becomes -1.
        val selectedFolderId: Number? = when {
            currentFolder?.parentId == null -> null
            currentFolder.hasSubFolders == true -> currentFolder.id
            else -> currentFolder.parentId
        }

        val templateDirections = FolderSelectionDirections.actionDocumentReviewFragmentToFolderSelectionFragment(
            employeeId,
            selectedFolderId?.toInt() ?: defaultFolderId
        )
        findNavController().navigate(templateDirections)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Takes over the folder handed from multi-select once, then clears the flag so a recreated
        // view does not push the same folder again.
        if (folderNavViewModel.isMultiSelect) {
            val selectedFolder = folderNavViewModel.currentFolder
            if (selectedFolder != null) {
                UploadManager.pendingFolder = selectedFolder
                folderNavViewModel.folderIdStack.push(selectedFolder.id)
                folderNavViewModel.folderNameStack.push(null)
                // onBeforeUpload compares the selected folder id against this value.
                UploadManager.pendingFileId = selectedFolder.id
            }
            // Reset the multi-select flag
            folderNavViewModel.isMultiSelect = false
        }

        val pendingFolderName = UploadManager.pendingFolderName
        // Prefills the input only when a non-empty name is pending, leaving the base fragment's
        // text otherwise.
        if (!pendingFolderName.isNullOrEmpty()) {
            binding.mInput.setText(UploadManager.pendingFolderName)
        }
        binding.mLabel.setText(R.string.upload_file_button_label)
        binding.mIcon.setImage(R.drawable.ic_cloud_upload)
    }



    /**
     * A null result has a null status and falls into the empty branch, as do all states other than
     * SUCCESS and ERROR.
     */
    private fun handleDocumentsResult(fragment: EmployeeDocumentReviewFragment, result: ApiResult<EmployeeDocuments>?) {
        when (result?.status) {
            OutcomeState.SUCCESS -> {
                val data = result?.data
                // Existing folders are kept when the data or its folder list is null.
                data?.folders?.let {
                    fragment.folders = it
                }
                val folder = UploadManager.pendingFolder
                updateFolderLabel(folder?.name)
            }

            OutcomeState.ERROR -> {
                val message = getString(R.string.default_error_message)
                fragment.showSnackbarMessage(message, MessageType.Failure)
            }

            else -> {}
        }
    }

    private fun createViewModelFactory(fragment: EmployeeDocumentReviewFragment): ViewModelProvider.Factory {
        return EmployeeDocumentsViewModelFactory(fragment.employeeId)
    }

}
