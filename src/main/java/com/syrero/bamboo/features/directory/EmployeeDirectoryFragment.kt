/*
 * Shows a searchable, filterable employee directory as a Compose screen hosted in a fragment, with
 * a paged list supplied by the view model. Composition builds the search header and the list. Each
 * change in the paging refresh state goes through handleLoadState, which scrolls the list, toggles
 * the empty-result view and ends the load trace. The filter lives in the host activity's spinner:
 * a successful filters result sets up the adapter and listeners, and a user pick stores the new
 * filter and refreshes the list. directoryList is assigned during composition, so refresh and
 * search callbacks must not run before the first composition.
 */
package com.syrero.bamboo.features.directory

import accessibility.AnalyticsTracker
import accessibility.ConsumableEvent
import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.TextFieldValue
import androidx.fragment.app.viewModels
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import androidx.paging.CombinedLoadStates
import androidx.paging.LoadState
import androidx.paging.compose.LazyPagingItems
import androidx.paging.compose.collectAsLazyPagingItems
import app.data.state.ApiResult
import app.data.state.OutcomeState
import activity.mainActivity
import app.directory2.EmployeeDirectoryViewModel
import app.directory2.FilterAdapter
import app.navigation.NavDirections
import app.util.clearBinding
import app.util.doAsync
import app.util.dpToPxInt
import app.util.onUiThread
import app.util.setLongPressTimeout
import com.syrero.bamboo.R
import com.syrero.bamboo.models.EmployeesFilter
import com.syrero.bamboo.stores.CompanyDirectory
import com.syrero.bamboodata.BambooApplication
import com.syrero.bamboodata.baseClasses.BaseFragment
import com.syrero.bamboodata.baseClasses.BaseViewModel
import com.syrero.bamboodata.models.SyreRoAppFeature
import com.syrero.android.models.Employee
import com.syrero.android.models.directory.DirectoryRowModel
import com.google.firebase.Firebase
import com.google.firebase.perf.performance
import compose.basicviews.loadView as BambooBaseLoadView
import compose.basicviews.EmptyStateViewConfig
import directory.composables.DirectoryListView
import directory.composables.SearchHeader
import app.compose.views.forceUpdateView as ForceUpdateView
import com.syrero.bamboo.features.calendar.spinner
import kotlinx.coroutines.launch
import theme2.AppTheme
import theme2.LocalAppColors

class EmployeeDirectoryFragment: BaseFragment() {

    private val viewModel: EmployeeDirectoryViewModel by viewModels()
    private var filterAdapter: FilterAdapter? = null
    /**
     * Set on touch-down and cleared after one handled selection, so programmatic setSelection
     * calls, which also fire onItemSelected, do not reapply the filter.
     */
    private var userTouchedSpinner = false
    /**
     * Started in onAttach only while viewModel.firstLoad is true, and stopped in
     * handleStoppedLoadingState when a refresh finishes while firstLoad is still true.
     */
    private val loadTrace = Firebase.performance.newTrace("screen_employee_directory_load")

    /**
     * Reassigned on every composition of DirectoryViewContainer; reading it before the first
     * composition throws UninitializedPropertyAccessException.
     */
    private lateinit var directoryList: LazyPagingItems<DirectoryRowModel>

    /**
     * The emitted value is ignored; each emission reloads the spinner's adapter and reapplies the
     * stored filter, which refreshes the list.
     */
    private val loadStateObserver = Observer<Unit?> {
        incomingResults -> refreshSpinnerFilters(incomingResults)
    }

    /**
     * Feeds onDirectoryFiltersLoaded, which returns early when consume() yields null.
     */
    private val filtersObserver = Observer<ConsumableEvent<ApiResult<Unit>>> {
        incomingData -> onDirectoryFiltersLoaded(incomingData)
    }

    override fun getViewModel(): BaseViewModel {
        return viewModel
    }

    /**
     * No view binding is used; the view is a ComposeView built in onCreateView.
     */
    override fun getBinding(): Nothing? {
        return null
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (viewModel.firstLoad) {
            loadTrace.start()
        }
    }

    /**
     * Builds the search header and the paged list, and reacts to refresh-state changes; runs again
     * on each recomposition.
     */
    @Composable
    private fun DirectoryViewContainer() {
        Column {
            val scrollState = rememberLazyListState()
            directoryList = viewModel.directoryFlow.collectAsLazyPagingItems()
            val coroutineScope = rememberCoroutineScope()
            // Only the refresh state is read, so the effect below restarts when refresh changes
            // (for example Loading to NotLoading) and not on append loads.
            val loadState = directoryList.loadState.refresh

            SearchHeader(
                viewModel.textField,
                onCancelSearch = { clearSearchText() },
                onValueChange = { newTextField -> onSearchValueChanged(newTextField) }
            )

            BambooBaseLoadView(
                backgroundColor = LocalAppColors.current.background,
                viewModel = viewModel,
                emptyState = EmptyStateViewConfig(
                    R.string.employee_directory_empty_list_header,
                    R.string.employee_directory_empty_list_body,
                    R.drawable.employee_directory_empty_state
                ),
                onRefresh = { reloadDirectory() }
            ) {
                DirectoryListView(directoryList = directoryList, scrollState = scrollState) { employee ->
                    openEmployeeProfile(employee)
                }
            }

            // Runs during composition: once a search has any rows, the loading indicator is
            // dismissed.
            if (directoryList.itemCount != 0 && viewModel.isSearching) viewModel.stopLoading()

            // The work is launched in the composition's scope, so a new refresh state does not
            // cancel a scroll already running; it is cancelled only when the composable leaves
            // composition.
            LaunchedEffect(loadState) {
                coroutineScope.launch {
                    handleLoadState(directoryList.loadState, scrollState)
                }
            }

            // Keyed on Unit, so a forced refresh happens once each time this content enters
            // composition.
            LaunchedEffect(key1 = Unit) {
                refresh(true)
            }
        }
    }

    private fun clearSearchText() {
        val emptyTextField = TextFieldValue()
        viewModel.onSearchTextChanged(emptyTextField, directoryList)
    }

    /**
     * Only a change in text starts a new search; a change in cursor or selection alone is just
     * stored, so the field stays in sync without refetching.
     */
    private fun onSearchValueChanged(textFieldValue: TextFieldValue) {
        if (textFieldValue.text != viewModel.textField.text) {
            viewModel.onSearchTextChanged(textFieldValue, directoryList)
        } else {
            viewModel.textField = textFieldValue
        }
    }

    private fun reloadDirectory() {
        refresh(true)
    }

    private fun openEmployeeProfile(employee: Employee) {
        navigateToEmployee(employee)
    }

    /**
     * Rebuilds both filter values from the stored CompanyDirectory filter; isLoading makes
     * handleStoppedLoadingState animate to the top once this refresh finishes.
     */
    private fun applyEmployeeFilter() {
        viewModel.filters = EmployeesFilter.filtersForSelection()
        viewModel.filter = CompanyDirectory.employeeDirectoryFilter.apiQueryString()
        viewModel.isLoading = true
        refresh(true)
    }

    /**
     * A null employee is ignored; the binding is cleared before navigating away.
     */
    private fun navigateToEmployee(employee: Employee?) {
        if (employee != null) {
            val name = employee.displayableFirstName
            clearBinding()
            val action = NavDirections.mainNavEmployeeAction(
                employee.id, name, employee, false
            )
            findNavController().navigate(action)
        }
    }

    private fun refreshSpinnerFilters(unit: Unit?) {
        val spinner = mainActivity?.spinner
        if (spinner?.adapter is FilterAdapter) {
            (spinner.adapter as FilterAdapter).reload()
        }

        applyEmployeeFilter()
    }

    /**
     * ERROR reports the message to the app error handler; SUCCESS creates a new adapter, attaches
     * listeners, selects the stored filter and notifies the adapter; any other status does
     * nothing.
     */
    private fun onDirectoryFiltersLoaded(incomingData: ConsumableEvent<ApiResult<Unit>>) {
        val incomingData: ApiResult<Unit>? = incomingData.consume()
        when (incomingData?.status) {
            null -> return
            OutcomeState.ERROR -> {
                BambooApplication.errorHandler.handleError(Error("Error retrieving directory filters: [${incomingData.message}]"))
                return
            }
            OutcomeState.SUCCESS -> {
                setupSpinnerAdapter()
                setupFilterSpinner()
                selectCurrentFilterInSpinner()
                filterAdapter?.notifyDataSetChanged()
            }
            else -> Unit
        }
    }

    companion object

    /**
     * The NotLoading case is handled first, then the Loading and Error cases are checked against
     * the same state.
     */
    private suspend fun handleLoadState(
        loadState: CombinedLoadStates,
        lazyGridState: LazyListState,
    ) {
        if (loadState.refresh is LoadState.NotLoading) {
            handleStoppedLoadingState(lazyGridState)
        }

        // A Loading state shows the indicator only during a search; an Error shows the offline
        // snackbar and stops loading.
        if(viewModel.isSearching && loadState.refresh is LoadState.Loading){
            viewModel.showLoading()
        } else if(loadState.refresh is LoadState.Error){
            showSnackbar(getString(R.string.Server_Offline))
            viewModel.stopLoading()
        }
    }

    /**
     * An empty search result, such as a search that returns 0 rows, sets visibility true and
     * leaves the scroll position alone; any other finished load jumps to item 0 and sets
     * visibility false.
     */
    private suspend fun handleStoppedLoadingState(
        lazyGridState: LazyListState,
    ) {
        if (viewModel.isSearching && directoryList.itemCount == 0) {
            viewModel.onVisibilityChanged(true)
        } else {
            lazyGridState.scrollToItem(0)
            viewModel.onVisibilityChanged(false)
        }

        // isLoading is set only by applyEmployeeFilter, so this animated scroll happens once per
        // filter change.
        if (viewModel.isLoading) {
            viewModel.isLoading = false
            lazyGridState.animateScrollToItem(0)
        }

        if (viewModel.firstLoad) {
            lazyGridState.animateScrollToItem(0)
            loadTrace.stop()
        }

        viewModel.stopLoading()
    }

    /**
     * Uses the enum ordinal as the spinner position. userTouchedSpinner is false here, so the
     * selection listener does not reapply the filter.
     */
    private fun resetFilterToAll() {
        mainActivity?.spinner?.setSelection(EmployeesFilter.ALL.ordinal)

        val filter = EmployeesFilter.ALL

        CompanyDirectory.employeeDirectoryFilter = filter

        viewModel.filter = filter.apiQueryString()
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun setupFilterSpinner() {
        val activity = mainActivity ?: return

        activity.setSpinnerVisible(true)
        // Moves onto a background thread and then posts straight back to the UI thread, so the
        // adapter setup runs after this method returns.
        doAsync {
            loadFilterDataAsync()
        }

        activity.spinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                // Skips selections that did not follow a touch, such as those from setSelection.
                if (userTouchedSpinner) {
                    viewModel.showEmptyState()
                    val spinnerAdapter = mainActivity?.spinner?.adapter
                    CompanyDirectory.employeeDirectoryFilter =
                        (spinnerAdapter as FilterAdapter).getItem(position)
                    applyEmployeeFilter()
                    userTouchedSpinner = false
                }
            }

            override fun onNothingSelected(parent: AdapterView<*>) {
            }
        }

        // The touch listener returns false, so the spinner still handles the touch and opens
        // normally.
        activity.spinner.setOnTouchListener { v, event -> onSpinnerTouch(v, event) }

        // The timeout value is 30 dp converted to pixels for the current display.
        activity.spinner.setLongPressTimeout(BambooApplication.instance.dpToPxInt(30))
        activity.setupSollaZaAnnouncements()
    }

    private fun loadFilterDataAsync() {
        val activity = activity ?: return
        activity.onUiThread {
            onUiThreadAction()
        }
    }

    /**
     * On first load the adapter and selection come from onDirectoryFiltersLoaded instead.
     */
    private fun onUiThreadAction() {
        if(!viewModel.firstLoad) {
            setupSpinnerAdapter()
            selectCurrentFilterInSpinner()
        }
    }

    private fun onSpinnerTouch(v: View?, event: MotionEvent): Boolean {

        if (event.action == MotionEvent.ACTION_DOWN) {
            userTouchedSpinner = true
        }

        return false
    }

    /**
     * The field is replaced even when there is no main activity; the spinner is only updated when
     * there is one.
     */
    private fun setupSpinnerAdapter() {
        filterAdapter = FilterAdapter()
        val activity = mainActivity ?: return
        activity.spinner?.adapter = filterAdapter
    }

    /**
     * Reads the filters from the adapter now on the spinner and selects the stored filter's index,
     * but only after the first load.
     */
    private fun selectCurrentFilterInSpinner() {
        val filters = (mainActivity?.spinner?.adapter as? FilterAdapter)?.getFilters()

        if (filters != null) {
            val currentFilter = filters.indexOf(CompanyDirectory.employeeDirectoryFilter)

            if (!viewModel.firstLoad) {
                mainActivity?.spinner?.setSelection(currentFilter)
            }
        }
    }

    /**
     * Always shows the empty state; the paged list is refetched only when force is true.
     */
    override fun refresh(force: Boolean) {
        viewModel.showEmptyState()
        if (force) {
            directoryList.refresh()
        }
    }

    /**
     * Both observers are tied to the view lifecycle, so they stop with the view and are attached
     * again for a new view.
     */
    override fun attachLifecycle(viewLifecycleOwner: LifecycleOwner) {
        super.attachLifecycle(viewLifecycleOwner)
        viewModel.directoryLiveData.observe(viewLifecycleOwner , loadStateObserver)
        viewModel.searchResults.observe(viewLifecycleOwner, filtersObserver)
    }

    override fun getFeature() = SyreRoAppFeature.Directory

    /**
     * The back listener set here is undone in onStop by restoring the default left button.
     */
    override fun onStart() {
        super.onStart()
        val mainActivity = mainActivity ?: return
        mainActivity.setPrimaryBackListener {
            this.mainActivity?.setBottomNavigationSelectedHome()
        }
    }

    override fun onStop() {
        super.onStop()
        val mainActivity = mainActivity ?: return
        mainActivity.restoreDefaultLeftButton()
    }

    /**
     * On first load it requests the filters and resets to ALL, and the spinner is set up when the
     * filters result arrives; later visits set it up at once.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        if (!isFeatureSupported()) {
            return
        }

        if (viewModel.firstLoad) {
            viewModel.refreshSearchResults()
            resetFilterToAll()
        } else {
            setupFilterSpinner()
        }
    }

    /**
     * Runs at construction, so the screen is tracked once for each fragment instance.
     */
    init {
        AnalyticsTracker.trackScreen("screen_Directory")
    }

    /**
     * Shows the directory when the feature is supported, otherwise a force-update view whose
     * action opens an external link.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return ComposeView(requireContext()).apply {
            setContent {
                AppTheme {
                    if (isFeatureSupported()) {
                        DirectoryViewContainer()
                    } else {
                        ForceUpdateView(feature = SyreRoAppFeature.Directory) {
                            openExternalLink()
                        }
                    }
                }
            }
        }
    }

    /**
     * The keys written here must match those read in restoreState.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)

        outState.putBoolean("isSearching", viewModel.isSearching)
        outState.putString("searchTerm", viewModel.textField.text)
    }

    /**
     * A null bundle gives a non-searching state with empty text. The cursor goes to the end of the
     * term, so "ann" yields TextRange(3).
     */
    override fun restoreState(savedInstanceState: Bundle?) {
        super.restoreState(savedInstanceState)
        viewModel.isSearching = savedInstanceState?.getBoolean("isSearching") ?: false
        val searchTerm = savedInstanceState?.getString("searchTerm") ?: ""
        viewModel.textField = TextFieldValue(searchTerm, selection = TextRange(searchTerm.length))
    }
}
