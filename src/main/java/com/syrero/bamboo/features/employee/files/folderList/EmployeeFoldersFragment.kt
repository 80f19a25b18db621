/*
 * Shows an employee's visible folders in a primary list and shows search results, files and
 * folders mixed, in a secondary list. After the view is created it binds the DocumentsViewModel,
 * sets up both lists, the search header and the upload button, shows loading and starts a refresh.
 * Loaded documents reach onDocumentsLoaded, which filters, sorts and shows the folders. Search
 * results go to the secondary adapter. Upload and refresh events arrive through view models held
 * by the main_graph back-stack entry. When an upload succeeds, loadCategory navigates into the
 * parent folder. restoreState reads employeeId and the display name from the arguments that
 * newInstance writes.
 */
package com.syrero.bamboo.features.employee.files.folderList

import accessibility.AnalyticsTracker
import accessibility.ConsumableEvent
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.ui.lists.ListDividerDecoration
import app.util.viewBinding
import app.util.dpToPxInt
import app.navigation.NavDirections
import app.navigation.NavGraphDirections
import app.dalsaren.DalsaRenAdapter
import app.employee.documents.DocumentsViewModel
import app.employee.documents.DocumentsViewModelFactory
import app.employee.documents.FoldersAdapter
import app.data.state.ApiResult
import app.data.state.OutcomeState
import employee.details.EmployeeDetailsDirections
import employee.files.EventTriggerViewModel
import employee.files.FolderNavigationViewModel
import com.syrero.bamboo.R
import app.ui.binding.SearchableListBinding
import com.syrero.bamboodata.baseClasses.BaseViewModel
import messages.MessageType
import com.syrero.bamboo.models.FileUploadOptions
import com.syrero.android.models.files.EmployeeDocuments
import com.syrero.android.models.files.FileData
import com.syrero.bamboodata.models.files.FileInfo
import com.syrero.android.models.files.Folder2
import com.syrero.android.models.files.FolderItemDetails
import com.google.firebase.perf.FirebasePerformance
import com.google.firebase.perf.metrics.Trace

class EmployeeFoldersFragment : FolderListFragment() {

    /**
     * Binds the fragment's root view, so this works only once onCreateView has returned a view.
     */
    private val binding by viewBinding { SearchableListBinding.bind(requireView()) }

    /**
     * The provider returns the same instance for this fragment after the first call, so the
     * factory's employeeId counts only on first access and must already be read from the arguments
     * by then.
     */
    private val viewModel: DocumentsViewModel
        get() {
            val factory = DocumentsViewModelFactory(employeeId)
            return ViewModelProvider(this, factory)[DocumentsViewModel::class.java]
        }

    override fun getViewModel(): BaseViewModel = viewModel

    fun overlayLayout() = binding.overlayLayout

    override fun getPrimarySwipeRefresh(): SwipeRefreshLayout = binding.refreshLayout

    private val foldersTable: RecyclerView
        get() = binding.itemsList

    /**
     * Each read builds a new lambda. A null folder or a folder with a null id reaches loadCategory
     * as null, which does nothing.
     */
    private val folderClickCallback: (Folder2?) -> Unit
        get() = { folder -> loadCategory(folder?.id, reloadFiles = true) }

    private val searchCallback: (message: String) -> Unit
        get() = ::onErrorMessage

    /**
     * This is scoped to the main_graph back-stack entry, so the other employee file screens
     * share it (folder stack, upload status, refresh events).
     */
    private val uploadViewModel: FolderNavigationViewModel
        get() {
            return ViewModelProvider(findNavController().getBackStackEntry(R.id.main_graph))
                .get(FolderNavigationViewModel::class.java)
        }

    /**
     * getBackStackEntry throws if main_graph is not on the back stack, so this is read only after
     * the fragment sits in that graph.
     */
    private val fileViewModel: EventTriggerViewModel
        get() {
            return ViewModelProvider(findNavController().getBackStackEntry(R.id.main_graph))
                .get(EventTriggerViewModel::class.java)
        }

    // Traces the documents tab load, from attach until the documents are shown
    private val loadTrace: Trace = FirebasePerformance.getInstance().newTrace("screen_documents_tab_load")

    /**
     * The current list of folders found in this View
     */
    private var folders: MutableList<Folder2> = ArrayList()
    private var employeeId: Int = 0
    private lateinit var employeeDisplayName: String

    override fun onAttach(context: Context) {
        // loadTrace is stopped only on a SUCCESS result in onDocumentsLoaded. An ERROR result
        // leaves it running.
        super.onAttach(context)
        // Start the trace when the fragment is attached
        loadTrace.start()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.setViewModel(viewModel)
        val layoutManager = LinearLayoutManager(view.context)
        foldersTable.layoutManager = layoutManager
        // Starts empty; onDocumentsLoaded fills it through setFolders.
        foldersTable.adapter = FoldersAdapter(emptyList(), folderClickCallback)

        setupUploadButton()
        setupViews(view.context)

        // Stays visible until onDocumentsLoaded hides it or swaps in the empty state.
        showLoadingIndicator()

        uploadViewModel.uploadStatus.observe(viewLifecycleOwner) { newData ->
            onUploadResult(newData)
        }
        // The folders load when the page opens, as the other profile pages do.
        refreshAction()
    }

    private fun onSearchStarted() {
        // Analytics
        AnalyticsTracker.trackEvent("documents_Search", AnalyticsTracker.isMeParams(employeeId.toString()))

        // Make sure that the content is visible while we stay in search state
        if (folders.isEmpty()) {
            // Without folders the empty state would cover the search results, so it is hidden
            // while the search runs.
            hideIndicators()
        }

        // Start searching
        viewModel.startSearch()
    }

    private fun onSearchCancelled() {
        viewModel.reset()
    }

    override fun restoreState(savedInstanceState: Bundle?) {
        // Both reads use !!, so a fragment created without arguments fails here. If the Bundle
        // exists but has no employeeId key, getInt gives 0.
        super.restoreState(savedInstanceState)
        // Read the employee from the fragment arguments
        employeeId = arguments?.getInt("employeeId")!!
        employeeDisplayName = arguments?.getString("employeeDisplayName")!!
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return createContentView(R.layout.folder_list_fragment, inflater, container)
    }

    private fun setupViews(context: Context) {
        setupSearchHeader()
        setupRecyclerView(context)
    }

    private fun setupRecyclerView(context: Context) {
        val layoutManager = LinearLayoutManager(context)
        // Add dividers between files
        val itemDecoration = ListDividerDecoration(context, layoutManager.orientation)
        // Dividers start 68dp from the left edge, converted to pixels for the device density.
        itemDecoration.setLeftOffset(context.dpToPxInt(68))
        binding.secondaryList.addItemDecoration(itemDecoration)

        // Set layout manager and adapter
        binding.secondaryList.layoutManager = layoutManager
        // Clicking a folder in the search results follows the same path as in the primary list.
        // Search errors go to onErrorMessage.
        binding.secondaryList.adapter = DalsaRenAdapter(mutableListOf(), viewLifecycleOwner, fileClickHandler, folderClickCallback, searchCallback)
    }

    private fun setupSearchHeader() {
        val header = binding.searchHeader
        header.setSearchHintText(getString(R.string.label_search_empty_text))
        header.onStartSearch = ::onSearchStarted
        header.onCancelSearch = ::onSearchCancelled
        header.onSearchTextChangedListener = ::onSearchTextChanged

        // The view model outlives the view, so an active search and its text are restored when the
        // view is recreated.
        header.setSearchState(viewModel.isActive, viewModel.getSearchText())
    }

    private fun onSearchTextChanged(text: String) {
        viewModel.onSearchTextChanged(text)
    }

    private fun setupUploadButton() {
        binding.actionButton.apply {
            setInverted(true)
            setOnClickListener(::onUploadClicked)
        }
    }

    /**
     * Every observer here is tied to viewLifecycleOwner and is removed when the view is destroyed.
     */
    override fun attachLifecycle(viewLifecycleOwner: LifecycleOwner) {
        super.attachLifecycle(viewLifecycleOwner)
        viewModel.getDocuments().observe(viewLifecycleOwner, documentsObserver)
        viewModel.resultsLiveData.observe(viewLifecycleOwner, searchResultsObserver)

        // Observe upload status
        fileViewModel.saveEvent.observe(viewLifecycleOwner) { onUploadStatus(it) }
        // A refresh event forces a full refresh of the screen through onUploadError.
        fileViewModel.refreshEvent.observe(viewLifecycleOwner) { onUploadError(it) }
    }

    /**
     * Each refresh calls both loadIfNeeded with the force flag and fetchDocuments. Results arrive
     * through documentsObserver.
     */
    override fun refresh(force: Boolean) {
        super.refresh(force)

        setupPrimaryRefresh()
        viewModel.loadIfNeeded(force)
        viewModel.fetchDocuments()
    }

    @Suppress("UNUSED_PARAMETER")
    private fun onUploadClicked(view: View) {
        openUploadOptions()
    }

    /**
     * Shows the message and refreshes the screen
     */
    private fun onErrorMessage(message: String) {
        // Always forces a refresh after showing the message, even if a load is already under way.
        showSnackbarMessage(message, MessageType.Failure)
        // Refresh the whole screen
        refresh(true)
    }

    /**
     * Combines files and folders into one list sorted by name
     */
    private fun combineItems(fileList: List<FileData>?, folderList: List<Folder2>?): MutableList<FolderItemDetails> {
        // Files go in before folders. sortBy is stable and puts null names first, so the input
        // b.pdf, folder A, null gives null, A, b.pdf. Lists of zero or one item are returned
        // unsorted.
        val items = mutableListOf<FolderItemDetails>()
        if (fileList != null) {
            items.addAll(fileList)
        }
        if (folderList != null) {
            items.addAll(folderList)
        }
        if (items.size > 1) {
            items.sortBy { it.name?.lowercase() }
        }
        return items
    }

    private fun onDocumentsLoaded(apiResult: ApiResult<EmployeeDocuments>?) {
        when (apiResult?.status) {
            OutcomeState.SUCCESS -> {
                val data = apiResult.data
                if (data != null) {
                    val allFolders: List<Folder2> ? = data!!.folders
                    // A null isVisible counts as hidden, and a null folder list becomes an empty
                    // list, so folders is never null.
                    val visibleFolders = allFolders?.filter { it.isVisible ?: false }?.toMutableList() ?: mutableListOf()
                    folders = visibleFolders

                    if (folders.size > 1) {
                        folders.sortBy { it.name?.lowercase() }
                    }
                    (foldersTable.adapter as? FoldersAdapter)?.run {
                        setFolders(folders)
                        // The whole list is redrawn, because the adapter gets no per-item changes.
                        notifyDataSetChanged()
                    }
                    if (folders.isEmpty()) {
                        showEmptyState()
                    } else {
                        hideIndicators()
                    }
                } else {
                    // A success with no data shows the same message as an error but still stops
                    // refreshing and stops the trace.
                    showSnackbarMessage(getString(R.string.label_error_load_documents), MessageType.Failure)
                }
                stopRefreshing()
                loadTrace.stop()
            }

            // The old folder list stays on screen, and loadTrace is not stopped.
            OutcomeState.ERROR -> {
                showSnackbarMessage(getString(R.string.label_error_load_documents), MessageType.Failure)
                stopRefreshing()
            }

            else -> {}
        }
    }

    private fun onSearchResults(searchResults: EmployeeDocuments) {
        val searchItems = combineItems(searchResults.files, searchResults.folders)
        (binding.secondaryList.adapter as? DalsaRenAdapter)?.run {
            setItems(searchItems)
        }
    }

    /**
     * A true status opens the parent folder. Any non-null value is then reset to null, so the same
     * status is not handled again when the observer is re-attached and LiveData redelivers its
     * last value.
     */
    private fun onUploadResult(newData: Boolean?) {
        newData?.let {
            if (newData) {
                loadCategory(uploadViewModel.parentFolderId, reloadFiles = true)
            }
            uploadViewModel.setUploadStatus(null)
        }
    }

    /**
     * The id is stored in the shared view model before navigating, so it is set when the next
     * screen starts. A null id does nothing.
     */
    override fun loadCategory(categoryId: Int?, reloadFiles: Boolean) {
        if (categoryId != null) {
            uploadViewModel.updateParentFolderId(categoryId)
            val action = EmployeeDetailsDirections.employeeFolderDetailAction(employeeId, employeeDisplayName, reloadFiles)
            findNavController().navigate(action)
        }
    }

    private val fileClickHandler: (FileData) -> Unit = {
        onFileSelected(it)
    }

    private fun onFileSelected(fileData: FileData) {
        navigateToFileViewer(fileData)
    }

    private fun navigateToFileViewer(fileData: FileData) {
        // The viewer needs FileInfo, so the list's FileData is converted before the action is
        // built.
        val fileInfo = FileInfo.fromFileData(fileData)
        val action = NavDirections.employeeAttachmentAction(
            employeeId,
            employeeDisplayName,
            fileInfo,
        )
        findNavController().navigate(action)
    }

    // region File upload and events

    private fun openUploadOptions() {
        // Single-file selection is set on the shared view model before the upload screen opens, so
        // that screen reads it as already set.
        uploadViewModel.isMultiSelect = false
        val action = NavGraphDirections.createFileUpload(FileUploadOptions.EmployeeFile(employeeId, null))
        findNavController().navigate(action)
    }

    private val searchResultsObserver = Observer<EmployeeDocuments?> {
        it?.let { results -> onSearchResults(results) }
    }

    private val documentsObserver = Observer<ApiResult<EmployeeDocuments>> {
        onDocumentsLoaded(it)
    }
    /**
     * Only a non-null consume() result reloads the folder, so a delivery that yields null does
     * nothing.
     */
    private fun onUploadStatus(uploadEvent: ConsumableEvent<*>) {
        // Refresh upload data
        val refresh = uploadEvent.consume()
        if (refresh != null) {
            loadCategory(uploadViewModel.parentFolderId, reloadFiles = true)
        }
    }

    private fun onUploadError(networkErrorEvent: ConsumableEvent<*>) {
        // Same consume check as onUploadStatus, but it forces a full refresh instead of
        // navigating.
        val refresh = networkErrorEvent.consume()
        if (refresh != null) {
            // Refresh entire screen
            refresh(true)
        }
    }
    // endregion

    companion object {
        /**
         * Writes the two keys that restoreState reads. Leaving either out makes restoreState fail.
         */
        fun newInstance(employeeId: Int, employeeDisplayName: String) = EmployeeFoldersFragment().apply {
            arguments = Bundle().apply {
                putInt("employeeId", employeeId)
                putString("employeeDisplayName", employeeDisplayName)
            }
        }
    }
}
