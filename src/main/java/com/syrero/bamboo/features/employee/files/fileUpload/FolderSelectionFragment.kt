/*
 * Lets the user browse an employee's document folders and pick one as the upload target.
 * onViewCreated sets up the list and asks the view model, shared across the document review graph,
 * for the top-level documents or one folder. Both results feed one observer, which keeps only
 * folders open to uploads, records the open folder's info and redraws the toolbar. Tapping a row
 * opens that folder, and the back button climbs one level. Confirming a row or pressing the
 * toolbar checkmark writes the choice to UploadManager.pendingFolder and pops back to the review
 * screen.
 */
package com.syrero.bamboo.features.employee.files.fileUpload

import helpers.FolderMapper
import activity.getMainActivity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.navigation.navGraphViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.syrero.bamboo.R
import app.ui.binding.RecyclerViewBinding
import messages.MessageType
import com.syrero.bamboo.features.employee.files.folderList.FolderListFragment
import com.syrero.android.models.files.EmployeeDocuments
import com.syrero.android.models.files.Folder2
import com.syrero.android.models.files.FolderInfo
import com.syrero.bamboodata.sharedUI.components.BambooToolbar
import app.employee.files.EmployeeDocumentsViewModel
import app.employee.files.EmployeeDocumentsViewModelFactory
import app.employee.files.FolderListAdapter
import app.employee.files.FolderSelectionFragmentArgs
import app.ui.lists.ListDividerDecoration
import app.data.state.ApiResult
import app.data.state.OutcomeState
import app.upload.UploadManager
import util.DimenUtils
import app.util.viewBinding

class FolderSelectionFragment : FolderListFragment() {

    private val args: FolderSelectionFragmentArgs by navArgs()

    private val binding: RecyclerViewBinding by viewBinding {
        RecyclerViewBinding.bind(requireView())
    }

    // Shared with the rest of the document review graph
    private val documentsViewModel: EmployeeDocumentsViewModel by navGraphViewModels(R.id.documentReviewNavGraph) {
        createViewModelFactory()
    }

    private val bambooToolbar: BambooToolbar?
        get() = getMainActivity()?.toolbar

    private var employeeId: Int? = null
    /**
     * The folder last tapped in the list; loadCategory opens this folder, not the id it is passed.
     */
    private var selectedFolder: Folder2? = null
    /**
     * The row confirmed from the list; finishWithFolder reads it only when called with true.
     */
    private var pendingFolder: Folder2? = null
    /**
     * Info of the folder the latest successful result describes, null until a result sets it; the
     * toolbar and the back listener treat null as the top level.
     */
    private var folderInfo: FolderInfo? = null
    /**
     * Whether the latest list held any uploadable folder; it is passed to FolderMapper when the
     * open folder is mapped for upload.
     */
    private var hasUploadableFolders: Boolean = false

    /**
     * A null folder leads loadCategory to load the top-level documents.
     */
    private val onFolderTapped: (Folder2?) -> Unit = { folder ->
        selectedFolder = folder
        loadCategory(folder?.id)
    }

    private val onFolderConfirmed: (Folder2?) -> Unit = { folder ->
        pendingFolder = folder
        finishWithFolder(true)
    }

    /**
     * Observes both the documents and the folder results, so whichever emits last decides the list
     * and the toolbar.
     */
    private val documentsObserver = Observer<ApiResult<EmployeeDocuments>> { result ->
        when (result?.status) {
            OutcomeState.SUCCESS -> {
                val data = result?.data
                folderInfo = data?.folderInfo
                // Only folders the user can upload into are offered, sorted by name
                val folders = data?.folders
                    ?.filter { it.canUploadFiles == true }
                    .orEmpty()
                    .sortedBy { it.name }
                hasUploadableFolders = folders.isNotEmpty()
                (binding.recyclerView.adapter as? FolderListAdapter)?.folders = folders
                (binding.recyclerView.adapter as? FolderListAdapter)?.notifyDataSetChanged()
                updateToolbar()
                finishLoading()
            }
            OutcomeState.ERROR -> showSnackbarMessage(getString(R.string.error_missing_title), MessageType.Failure)
            else -> Unit
        }
    }

    override fun attachLifecycle(viewLifecycleOwner: LifecycleOwner) {
        super.attachLifecycle(viewLifecycleOwner)
        // Both observers are tied to the view lifecycle, so they detach when the view is
        // destroyed.
        documentsViewModel.documentsResult.observe(viewLifecycleOwner, documentsObserver)
        documentsViewModel.folderResult.observe(viewLifecycleOwner, documentsObserver)
    }

    /**
     * Both parameters are ignored; the id comes from selectedFolder, which onFolderTapped sets
     * just before calling this.
     */
    override fun loadCategory(categoryId: Int?, forceRefresh: Boolean) {
        loadFolder(selectedFolder?.id)
    }

    override fun getContentContainer(): ViewGroup {
        return binding.recyclerView
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        return inflater.inflate(R.layout.folder_selection_fragment, container, false)
    }

    override fun onResume() {
        super.onResume()
        // The bottom bar is hidden while this screen is resumed and shown again in onStop.
        getMainActivity()?.setBottomNavigationVisible(false)
    }

    override fun onStop() {
        super.onStop()
        getMainActivity()?.setBottomNavigationVisible(true)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val linearLayoutManager = LinearLayoutManager(view.context)
        binding.recyclerView.layoutManager = linearLayoutManager
        val dividerDecoration = ListDividerDecoration(
            view.context,
            linearLayoutManager.orientation,
        )
            .apply {
                setLeftOffset(DimenUtils.getDimenPixelSize(view.context, R.dimen.horizontal_spacing_medium))
            }

        binding.recyclerView.addItemDecoration(dividerDecoration)

        // The adapter starts empty; the observer fills it once a successful result arrives.
        binding.recyclerView.setAdapter(
            FolderListAdapter(
                emptyList(),
                onFolderTapped,
                onFolderConfirmed,
            ),
        )

        employeeId = args.employeeId

        // An id of NO_FOLDER_ID opens the top level; any other id opens that folder directly.
        if (args.folderId == NO_FOLDER_ID) {
            documentsViewModel.loadDocuments()
        } else {
            documentsViewModel.loadFolder(args.folderId)
        }
        // The indicator stays up until a successful result reaches finishLoading in the observer.
        showCenteredLoadingIndicator(true)
        updateToolbar()
    }

    /**
     * A null id loads the top-level documents rather than a folder.
     */
    private fun loadFolder(folderId: Int?) {
        showCenteredLoadingIndicator(true)
        if (folderId != null) {
            documentsViewModel.loadFolder(folderId)
        } else {
            documentsViewModel.loadDocuments()
        }
    }

    private fun updateToolbar() {
        bambooToolbar?.mainToolbar
            ?.setNavigationIcon(
                ResourcesCompat.getDrawable(
                    resources,
                    R.drawable.ic_close_material,
                    null,
                ),
            )

        // The checkmark shows only while a folder is open; at the top level there is no current
        // folder to choose.
        if (folderInfo != null) {
            bambooToolbar?.setTitle(folderInfo?.name)
            bambooToolbar?.setRightButtonIcon(R.drawable.icon_checkmark)
            bambooToolbar?.rightButton?.visibility = View.VISIBLE
        } else {
            bambooToolbar?.setTitle("Choose Folder")
            bambooToolbar?.rightButton?.visibility = View.GONE
        }

        // Goes up one folder level, or leaves the screen from the top level
        getMainActivity()?.setPrimaryBackListener {
            val info = folderInfo
            if (info == null) {
                findNavController()
                    .navigateUp()
            } else if (info.parentId != null) {
                // The parent id is converted with toInt before loading; a parentId of 12 opens
                // folder 12.
                loadFolder(folderInfo?.parentId?.toInt())
            } else {
                // A folder without a parent goes back to the top-level list instead of leaving the
                // screen.
                loadFolder(null)
            }
        }

        getMainActivity()?.setPrimaryActionListener {
            selectCurrentFolder()
        }
    }

    private fun selectCurrentFolder() {
        finishWithFolder(false)
    }

    /**
     * True takes the confirmed row; false maps the open folder, which gives null when no folder
     * info has been loaded.
     */
    private fun finishWithFolder(isTappedFromList: Boolean) {
        val folder = folderInfo?.let { FolderMapper.toFolder(it, hasUploadableFolders) }
        UploadManager.pendingFolder = if (isTappedFromList) pendingFolder else folder
        // Pops back to the review screen (the document review graph's start) but keeps it, so the
        // view model shared with that graph stays alive.
        findNavController().popBackStack(R.id.employeeDocumentReviewFragment, false)
    }

    private fun createViewModelFactory(): EmployeeDocumentsViewModelFactory {
        return EmployeeDocumentsViewModelFactory(
            args.employeeId,
        )
    }

    companion object {
        /**
         * The value args.folderId carries when no starting folder was given.
         */
        private const val NO_FOLDER_ID = -1
    }
}
