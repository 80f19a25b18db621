/*
 * Lets the user choose a company folder that accepts uploads and upload a reviewed document into
 * it. initViewModel starts loading, and attachLifecycle observes the result. Each success rebuilds
 * the folder list and selection, and an error shows a snackbar. The selected folder id is stored
 * in UploadManager.pendingEmployeeId so the choice can be restored later.
 */
package com.syrero.bamboo.features.calmeZa.fileUpload

import android.net.Uri
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.navigation.navGraphViewModels
import com.syrero.bamboo.R
import com.syrero.bamboo.common.files.DocumentReviewComposeFragment
import com.syrero.android.models.files.CalmeZaList
import com.syrero.android.models.files.Folder
import app.calmeza.CalmeZaViewModel
import app.data.state.LoadState
import app.data.state.Resource
import app.upload.UploadManager

class CompanyFileReviewFragment : DocumentReviewComposeFragment() {

    /**
     * Scoped to the company_files navigation graph, so every destination in that graph shares this
     * instance and its loaded files while the graph stays on the back stack.
     */
    private val viewModel: CalmeZaViewModel by navGraphViewModels(R.id.company_files)

    private val filesObserver = Observer<Resource<CalmeZaList>> {
        handleFilesState(it)
    }

    private fun handleFilesState(state: Resource<CalmeZaList>?) {
        // Loading states and a null resource go to the empty branch and leave the current folders
        // unchanged.
        when (state?.status) {
            LoadState.SUCCESS -> {
                showCategories(state.data?.categories)
            }

            LoadState.ERROR -> {
                showSnackbarMessage(getString(R.string.failed_to_load_files))
            }

            else -> {}
        }
    }

    private fun showCategories(categories: List<Folder>?) {
        if (categories == null) return
        val folderCategories = categories.map { it.toFolder2() }
        // Only folders whose upload flag is exactly true are kept, so a null flag drops the
        // folder; the rest are ordered by name, e.g. B and A become A, B.
        val filteredCategories = folderCategories.filter { it.canUploadFiles == true }
            .sortedBy { it.name }
        folders = filteredCategories
        val employeeId = UploadManager.pendingEmployeeId

        // Restore the stored folder selection, otherwise fall back to the first folder and store the default
        if (employeeId != null) {
            val folder = folders.firstOrNull { folder ->
                folder.id == employeeId
            }
            selectedFolder = folder ?: folders.first()
        } else {
            // With no stored id the first folder is selected and its id stored, so a later success
            // restores it; for folders A, B this stores A's id, and an empty list stores null.
            selectedFolder = folders.firstOrNull()
            val defaultFolderId = selectedFolder?.id
            UploadManager.pendingEmployeeId = defaultFolderId
        }
        updateRightButtonVisibility()
    }

    override fun attachLifecycle(viewLifecycleOwner: LifecycleOwner) {
        super.attachLifecycle(viewLifecycleOwner)
        viewModel.getFilesLiveData().observe(viewLifecycleOwner, filesObserver)
    }

    override fun initViewModel() {
        super.initViewModel()
        viewModel.loadFiles()
    }

    override fun uploadFile(
        category: String,
        title: String,
        fileUri: Uri,
        folderName: String
    ) {
        // Only the category, title and Uri are passed to UploadManager.
        UploadManager.uploadCategoryFile(
            category,
            title,
            fileUri
        )
    }
}
