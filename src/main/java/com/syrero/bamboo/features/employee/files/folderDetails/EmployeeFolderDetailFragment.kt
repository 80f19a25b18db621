/*
 * Shows one employee's documents folder: its files, visible subfolders and matching in-progress
 * uploads sorted by name, a search header whose results fill a second list, and a folder
 * description clipped to three lines with a "More" link. Moving between subfolders stays on this
 * screen and uses two stacks in a view model scoped to the main navigation graph. Opening a
 * subfolder pushes the current folder id and any active search text, and toolbar back pops them or
 * leaves the screen once the stack is empty. Each folder load sets isReady to false and asks the
 * documents view model to refresh. The observed result then fills the fields, rebuilds the list,
 * updates toolbar, upload button and description, and sets isReady back to true.
 */
package com.syrero.bamboo.features.employee.files.folderDetails

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.syrero.bamboo.R
import com.syrero.bamboo.common.files.FolderDetailFragment
import app.ui.binding.SearchListBinding
import com.syrero.bamboo.models.FileUploadOptions
import com.syrero.bamboodata.baseClasses.BaseViewModel
import com.syrero.bamboodata.controllers.CompanyController
import com.syrero.android.models.files.EmployeeDocuments
import com.syrero.android.models.files.FileData
import com.syrero.bamboodata.models.files.FileInfo
import com.syrero.android.models.files.Folder
import com.syrero.android.models.files.Folder2
import com.syrero.android.models.files.FolderInfo
import com.syrero.android.models.files.FolderItemDetails
import com.syrero.bamboodata.sharedFunctionality.startup.MainActivity
import com.syrero.bamboodata.sharedUI.components.BambooToolbar
import app.common.ui.EmptyStateConfig
import app.util.viewBinding
import app.dalsaren.EmployeeDocumentsViewModel
import app.dalsaren.EmployeeDocumentsViewModelFactory
import app.dalsaren.DalsaRenAdapter
import app.dalsaren.EmployeeFolderDetailFragmentArgs
import activity.getMainActivity
import accessibility.AnalyticsTracker
import helpers.FolderMapper
import java.util.Locale
import app.navigation.NavGraphDirections
import app.data.state.ApiResult
import app.data.state.OutcomeState
import app.upload.UploadManager
import employee.files.EventTriggerViewModel
import employee.files.FolderNavigationViewModel

/**
 * Plugs into FolderDetailFragment through overrides that hand it the swipe refresh, list,
 * containers, empty-state settings and view model.
 */
class EmployeeFolderDetailFragment : FolderDetailFragment() {

    /**
     * Lazy, so navArgs is first read when the view model is first used, and the factory can pass
     * the employee id into it.
     */
    private val folderViewModel by lazy {
        val factory = EmployeeDocumentsViewModelFactory(navArgs.employeeId)
        ViewModelProvider(this, factory)[EmployeeDocumentsViewModel::class.java]
    }

    val navArgs by navArgs<EmployeeFolderDetailFragmentArgs>()
    /**
     * Built from requireView(), which throws when the fragment has no view, so the binding must
     * only be read while the view exists.
     */
    private val binding by viewBinding { SearchListBinding.bind(requireView()) }

    /**
     * Re-read from CompanyController on every access rather than cached.
     */
    private val companyColor: Int get() = CompanyController.getCompanyColor()

    /**
     * Null until the first successful load; afterwards it holds only the folders whose isVisible
     * is true.
     */
    private var folders: List<Folder2>? = null
    private var files: List<FileData>? = null
    private var folderInfo: FolderInfo? = null
    /**
     * Derived from the filtered folder list and passed to FolderMapper when the upload screen is
     * opened.
     */
    private var hasSubfolders: Boolean = false

    /**
     * Gate for file and folder taps: loadFolder sets it to false, and it becomes true again on a
     * SUCCESS or ERROR result.
     */
    private var isReady = true
    /**
     * Description lines shown before the text is cut and the "More" link is appended.
     */
    private val maxDescriptionLines = 3
    private val moreSeparator = "  "
    /**
     * Held as a field so the main list and the search list share one listener instance.
     */
    private val fileClickListener = { fileData: FileData -> onFileClicked(fileData) }

    // Shared folder navigation state (folder stack, current folder)
    private val navigationViewModel: FolderNavigationViewModel
        get() = ViewModelProvider(findNavController().getBackStackEntry(R.id.main_graph))[FolderNavigationViewModel::class.java]

    // Trigger refresh
    private val refreshViewModel: EventTriggerViewModel
        get() = ViewModelProvider(findNavController().getBackStackEntry(R.id.main_graph))[EventTriggerViewModel::class.java]

    // Observers
    private val loadStateObserver = Observer<ApiResult<EmployeeDocuments>> { onDocumentsChanged(it) }
    /**
     * Null results are ignored here, while loadStateObserver forwards every value, null included,
     * to onDocumentsChanged.
     */
    @SuppressLint("NotifyDataSetChanged")
    private val documentsObserver = Observer<EmployeeDocuments?> { it?.let { results -> showSearchResults(results) } }

    override fun getPrimarySwipeRefresh(): SwipeRefreshLayout = binding.refreshLayout

    override val recyclerView: RecyclerView get() = binding.listView

    override fun getBinding(): EmptyStateConfig =
        EmptyStateConfig(
            getString(R.string.files_title),
            null,
            R.drawable.ic_closed_files
        )

    /**
     * Left empty: folder state is taken from the documents result in onDocumentsChanged instead.
     */
    override fun onFolderLoaded(folder: Folder) {}

    /**
     * Signals through the graph-scoped EventTriggerViewModel, so the signal outlives this
     * fragment.
     */
    override fun onNavigateBack() {
        refreshViewModel.triggerSave()
    }

    override fun getBottomContainer(): ViewGroup = binding.bottomFrame

    override fun getContentContainer(): ViewGroup
        = binding.footerFrame

    /**
     * True runs a full refresh in onViewCreated; false only reloads the parent folder id stored in
     * the navigation view model.
     */
    fun shouldLoadOnStart(): Boolean = navArgs.forceRefresh

    override fun getViewModel(): BaseViewModel = folderViewModel

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return createContentView(2131558647, inflater, container)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Set before super.onViewCreated so the base class setup already sees the flag.
        useLegacyFolder = true
        super.onViewCreated(view, savedInstanceState)

        binding.setViewModel(folderViewModel)

        // Set up recycler view
        recyclerView.layoutManager = LinearLayoutManager(view.context)
        // Starts empty; onDocumentsChanged fills it through setItems after each successful load.
        recyclerView.adapter = DalsaRenAdapter(
            mutableListOf(),
            viewLifecycleOwner,
            fileClickListener,
            getFolderClickListener(),
            errorCallback
        )

        // Description stays hidden until a loaded folder has a non-empty description.
        binding.titleText.visibility = View.GONE
        binding.titleText.text = null

        initViews(view.context)
        setupToolbar()
        setupUploadButton()

        // When forceRefresh is false and no parent folder id is stored, nothing is loaded here.
        if (shouldLoadOnStart()) {
            refresh(true)
        } else {
            navigationViewModel.parentFolderId?.let { loadFolder(it.toInt()) }
        }

        AnalyticsTracker.trackEvent(
            "screen_Documents_Folder_Detail",
            AnalyticsTracker.isMeParams(navArgs.employeeId.toString())
        )
    }

    /**
     * The base refresh runs first, then the documents view model loads if needed, then the shared
     * refresh event fires, and finally the stored folder is reloaded.
     */
    override fun refresh(force: Boolean) {
        super.refresh(force)
        folderViewModel.loadIfNeeded(force)
        refreshViewModel.triggerRefresh()
        navigationViewModel.parentFolderId?.let { loadFolder(it.toInt()) }
    }

    /**
     * Both observers are tied to the view lifecycle, so they stop when the view is destroyed and
     * are attached again for a new view.
     */
    override fun attachLifecycle(viewLifecycleOwner: LifecycleOwner) {
        super.attachLifecycle(viewLifecycleOwner)
        folderViewModel.documents.observe(viewLifecycleOwner, loadStateObserver)
        folderViewModel.resultsLiveData.observe(viewLifecycleOwner, documentsObserver)
    }

    // -----------------------------------------
    // Search
    // -----------------------------------------

    private fun restoreFolder() {
        //check for saved state to restore
        val id = navigationViewModel.folderIdStack.pop()!!
        // The id and name stacks are popped together; openFolder always pushes one entry onto
        // each, which keeps them the same length. For example, searching "tax" in folder 10 and
        // opening 20 pushes 10 and "tax"; going back pops both, puts "tax" back in the header and
        // reloads 10.
        val name: String? = navigationViewModel.folderNameStack.pop()
        if (name != null) {
            binding.searchHeader.setSearchText(name)
            folderViewModel.submitSearch(name)
        } else {
            binding.searchHeader.clickCancel()
            folderViewModel.setSearchText(null)
            folderViewModel.reset()
        }
        // Stored before loading so a later refresh reloads the restored folder, not the one just
        // left.
        navigationViewModel.updateParentFolderId(id)
        loadFolder(id)
    }

    /**
     * A null name on the stack records that no search was active; an active search is cleared so
     * the new folder opens unfiltered.
     */
    private fun openFolder(folderId: Int) {
        navigationViewModel.folderIdStack.push(folderInfo?.id)
        val name = folderViewModel.getSearchText()
        if (folderViewModel.isActive) {
            navigationViewModel.folderNameStack.push(name)
            binding.searchHeader.clickCancel()
            folderViewModel.reset()
        } else {
            navigationViewModel.folderNameStack.push(null)
        }
        // Updated before loadFolder so refresh() and a recreated view reload this folder.
        navigationViewModel.updateParentFolderId(folderId)

        loadFolder(folderId)
    }

    /**
     * An empty stack means the user is at the first folder opened here, so back leaves the screen.
     */
    private fun navigateBack() {
        if (navigationViewModel.folderIdStack.isEmpty()) {
            findNavController().popBackStack()
        } else {
            restoreFolder()
        }
    }

    /**
     * Upload progress items are matched to this folder by folder name, not id. The final cast and
     * NameComparator both rely on every element being a FolderItemDetails.
     */
    private fun buildItems(): List<FolderItemDetails> {

        val items = mutableListOf<Any>()

        files?.let { items.addAll(it) }
        folders?.let { items.addAll(it) }

        // Append any active uploads that belong to this folder
        val activeUploads = UploadManager.progressItems
            .filter { it.folderName == folderInfo?.name }
        items.addAll(activeUploads)

        // Sort Items
        if (items.size > 1) {
            // Case-insensitive order with null names first; "beta", "Alpha" and a null name sort
            // as null, "Alpha", "beta".
            items.sortWith(NameComparator())
        }

        @Suppress("UNCHECKED_CAST")
        return items as List<FolderItemDetails>
    }

    /**
     * Results go to the secondary list, not the main one, and only while the current folder has an
     * id; otherwise the list is left unchanged.
     */
    private fun showSearchResults(searchResults: EmployeeDocuments) {

        // Combine folders and files
        var items: List<FolderItemDetails>? = folderInfo?.id?.let {
            folderViewModel.buildDisplayItems(
                searchResults.files,
                searchResults.folders,
                it.toInt()
            )
        }

        // Set adapter data
        items?.let {
            (binding.secondaryList.adapter as? DalsaRenAdapter)?.setItems(it)
            (binding.secondaryList.adapter as? DalsaRenAdapter)?.notifyDataSetChanged()
        }
    }

    // -----------------------------------------
    // File
    // -----------------------------------------

    private fun openFile(fileData: FileData?) {
        // A non-null file is converted to FileInfo and opened in the viewer with the employee id
        // and display name; a null file shows an error message instead.
        fileData?.let {
            // Convert file data to file info
            val fileInfo = FileInfo.fromFileData(it)

            // Navigate
            val action =
                EmployeeFolderDetailFragmentDirections.toEmployeeFileViewerWrapperFragment(
                    navArgs.employeeId,
                    navArgs.employeeDisplayName,
                    fileInfo
                )
            findNavController().navigate(action)
        }

        // Invalid file
            ?: showErrorMessage(getString(2132018480))
    }

    /**
     * Taps are dropped while a folder load is still waiting for its response.
     */
    private fun onFileClicked(fileData: FileData) {
        // Require a response from the server before performing another action
        if (!isReady) return

        openFile(fileData)
    }

    /**
     * The folder id is null when no folder has loaded yet.
     */
    private fun openUploadScreen() {
        // Navigate
        val action = NavGraphDirections.createFileUpload(
            FileUploadOptions.EmployeeFile(
                navArgs.employeeId,
                folderInfo?.id
            )
        )

        findNavController().navigate(action)
    }

    // -----------------------------------------
    // Views
    // -----------------------------------------

    private fun setupViews() {
        // Only called after a successful load with non-null folderInfo, so the title, upload state
        // and description reflect that folder.
        setupToolbar()
        setupUploadButton()
        updateDescription()
    }

    /**
     * The result arrives through the documents LiveData and is handled in onDocumentsChanged,
     * which stops the refresh indicator.
     */
    private fun loadFolder(folderId: Int) {
        // Blocks file and folder taps until a response sets isReady back to true.
        isReady = false
        startRefreshing()
        folderViewModel.refreshDocuments(true, folderId)

        AnalyticsTracker.trackEvent(
            "screen_Documents_Folder_Detail",
            AnalyticsTracker.isMeParams(navArgs.employeeId.toString())
        )
    }

    private fun onToolbarBack() {
        navigateBack()
    }

    /**
     * The view argument is not used. The folder and multi-select flag are stored in the
     * graph-scoped view model before navigating.
     */
    private fun onUploadClicked(view: View) {
        val folder = folderInfo?.let { FolderMapper.toFolder(it, hasSubfolders) }

        // Set current folder
        navigationViewModel.currentFolder = folder
        navigationViewModel.isMultiSelect = true

        openUploadScreen()
    }

    // -----------------------------------------
    // Data
    // -----------------------------------------

    private fun onDocumentsChanged(result: ApiResult<EmployeeDocuments>?) {
        // Results whose status is neither SUCCESS nor ERROR, and null results, are ignored and
        // leave isReady unchanged.
        when (result?.status) {
            OutcomeState.SUCCESS -> {
                val content = result.data
                if (content != null) {
                    folderInfo = content.folderInfo
                    files = content.files
                    // A folder whose isVisible is false or null is dropped, and a null list
                    // becomes empty, so hasSubfolders is false in both cases.
                    folders = content.folders?.filter { it.isVisible == true } ?: listOf()
                    hasSubfolders = folders?.isNotEmpty() == true

                    // Set items
                    val items = buildItems()
                    (recyclerView.adapter as? DalsaRenAdapter)?.setItems(items)

                    // Empty view
                    if (items.isEmpty()) showEmptyState() else hideIndicators()

                    // Setup views
                    if (folderInfo != null) {
                        // Without folderInfo the toolbar, upload button and description keep their
                        // previous state.
                        setupViews()
                    }
                } else {
                    // A SUCCESS with no data is reported the same way as an ERROR.
                    showErrorMessage(getString(2132017988))
                }
                // Set on SUCCESS, including when the content is null, and on ERROR.
                isReady = true
                stopRefreshing()
            }

            // The fields from the previous successful load are kept, so the list stays as it was.
            OutcomeState.ERROR -> {
                // Show error
                val errorMessage = getString(2132017988)

                showErrorMessage(errorMessage)

                isReady = true
                stopRefreshing()
            }
            else -> {}
        }
    }

    // -----------------------------------------
    // Views
    // -----------------------------------------

    private fun initViews(context: Context) {
        // The search header is set up before the search list gets its adapter and layout manager.
        setupSearchHeader()
        setupRecyclerView(context)
    }

    /**
     * Null when the fragment isn't hosted by the main activity.
     */
    private fun getToolbar(): BambooToolbar? =
        getMainActivity()?.toolbar

    /**
     * On the first call from onViewCreated, folderInfo is still null, so the title stays empty
     * until setupViews runs after a load. The back listener is replaced on every call.
     */
    private fun setupToolbar() {
        getToolbar()?.setTitle(folderInfo?.name)
        getMainActivity()?.setPrimaryBackListener {
            onToolbarBack()
        }
    }

    /**
     * The retry button serves as the upload button and is disabled only when canUploadFiles is
     * explicitly false; a null value leaves it enabled.
     */
    private fun setupUploadButton() {
        binding.retryButton.setInverted(true)
        binding.retryButton.setOnClickListener { view -> onUploadClicked(view) }
        if (folderInfo?.canUploadFiles == false) {
            binding.retryButton.setIsDisabled(true)
        } else {
            binding.retryButton.setIsDisabled(false)
        }
    }

    private fun setupSearchHeader() {
        // Configure search header
        binding.searchHeader.setSearchHintText(getString(R.string.files_search_hint))
        binding.searchHeader.clearFocus()
        binding.searchHeader.onStartSearch = { onStartSearch() }
        binding.searchHeader.onCancelSearch = { onCancelSearch() }
        binding.searchHeader.onSearchTextChangedListener = { text ->
            onSearchTextChanged(
                text
            )
        }
        // Restores the header from the view model, so a recreated view shows the search that was
        // active before.
        binding.searchHeader.setSearchState(
            folderViewModel.isActive,
            folderViewModel.getSearchText()
        )
    }

    /**
     * Search results go to this list through showSearchResults, while folder contents go to the
     * main list.
     */
    private fun setupRecyclerView(context: Context) {
        binding.secondaryList.layoutManager = LinearLayoutManager(context)
        binding.secondaryList.adapter = DalsaRenAdapter(
            mutableListOf(),
            viewLifecycleOwner,
            fileClickListener,
            getFolderClickListener(),
            errorCallback
        )
    }

    private fun onStartSearch() {
        AnalyticsTracker.trackEvent(
            "documents_Search",
            AnalyticsTracker.isMeParams(navArgs.employeeId.toString())
        )

        folderViewModel.startSearch()

        // Hide the description while searching
        binding.titleText.visibility = View.GONE
    }

    /**
     * The description comes back only if a description text is set.
     */
    private fun onCancelSearch() {
        // Cancel search - Show the heading section
        folderViewModel.reset()

        // Show header
        if (binding.titleText.text.isNullOrEmpty()) {
            binding.titleText.visibility = View.GONE
        } else {
            binding.titleText.visibility = View.VISIBLE
        }
    }

    private fun onSearchTextChanged(text: String) {
        folderViewModel.onSearchTextChanged(text)
    }

    /**
     * Folders with a null id do nothing when tapped.
     */
    private fun onFolderClicked(folder: Folder2) {
        // Require a response from the server before performing another action
        if (!isReady) return

        folder.id?.let { folderId ->
            openFolder(folderId.toInt())
        }
    }

    /**
     * Builds a new lambda on each call, so the two adapters get separate instances.
     */
    private fun getFolderClickListener(): (Folder2) -> Unit = { folder ->
        onFolderClicked(folder)
    }

    // Description

    private fun showDescription() {
        // Replaces the shortened, spanned text with the full description; the link movement method
        // stays set.
        binding.titleText.text = folderInfo?.description
    }

    /**
     * ellipsizeDescription runs right away and again after the next layout pass. Before layout,
     * lineCount is not yet above the limit, so the first call usually returns early.
     */
    private fun updateDescription() {
        val description = folderInfo?.description
        if (description.isNullOrEmpty()) {
            binding.titleText.text = null
            binding.titleText.visibility = View.GONE
        } else {
            binding.titleText.text = folderInfo?.description
            binding.titleText.visibility = View.VISIBLE
            // We need to make sure the TextView bounds are set before ellipsizing
            observeDescriptionLayout()
            ellipsizeDescription()
        }
    }

    /**
     * Returns early when the view is gone or the text fits in three lines. The cut point is the
     * visible end of the third line.
     */
    private fun ellipsizeDescription() {
        if (view == null || binding.titleText.lineCount <= maxDescriptionLines) {
            return
        }

        val end = binding.titleText.layout.getLineVisibleEnd(maxDescriptionLines - 1)
        val suffix = moreSeparator + "More"

        // Leaves room for "..." and the six-character suffix. If the third line ends at 120,
        // endIndex is 111, giving 111 + 3 + 6 = 120 characters, and the text never goes below
        // index 0.
        val endIndex: Int = (end - suffix.length - 3).coerceAtLeast(0)
        val text: String = folderInfo?.description?.substring(0, endIndex) + "..." + suffix

        val spannable = SpannableString(text)
        // The colour and click spans below cover the four characters of "More" starting at the
        // last match in the built text.
        val startIndex = text.lastIndexOf("More")
        spannable.setSpan(
            ForegroundColorSpan(companyColor),
            startIndex,
            startIndex + 4,
            Spanned.SPAN_INCLUSIVE_EXCLUSIVE
        )
        spannable.setSpan(
            object : ClickableSpan() {
                // Tapping "More" swaps in the full, unshortened description.
                override fun onClick(view: View) {
                    showDescription()
                }

                // The super call applies the default link styling, and the underline is then
                // turned off.
                override fun updateDrawState(ds: TextPaint) {
                    super.updateDrawState(ds)
                    ds.isUnderlineText = false
                }
            },
            startIndex,
            startIndex + 4,
            Spanned.SPAN_INCLUSIVE_EXCLUSIVE
        )

        // Without LinkMovementMethod, the ClickableSpan would not receive taps.
        binding.titleText.movementMethod = LinkMovementMethod.getInstance()
        binding.titleText.text = spannable
    }

    private fun observeDescriptionLayout() {
        // The view is held here: the layout pass may come after this fragment's view is gone.
        val titleText = binding.titleText
        titleText.viewTreeObserver.addOnGlobalLayoutListener(object :
            ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                // The listener removes itself on the first layout callback, so each call to
                // observeDescriptionLayout shortens the text at most once.
                titleText.viewTreeObserver.removeOnGlobalLayoutListener(this)
                ellipsizeDescription()
            }
        })
    }

    /**
     * Lower-cases names with Locale.ROOT so the order does not depend on the device language;
     * compareValues puts null names first.
     */
    private class NameComparator : java.util.Comparator<Any> {
        override fun compare(first: Any, second: Any): Int {
            val name1 = (first as FolderItemDetails).name?.lowercase(Locale.ROOT)
            val name2 = (second as FolderItemDetails).name?.lowercase(Locale.ROOT)
            return compareValues(name1, name2)
        }
    }

}
