/*
 * Runs the hiring home screen: a two-tab pager (job openings at position 0, candidates at 1), a
 * search bar that swaps the tabs for a result or recently-viewed list, a filter/sort footer, the
 * shared toolbar, and deep-link navigation. `SearchViewModel` LiveData, observed in
 * `attachLifecycle`, drives the lists, the content/empty/loading display, the toolbar's right
 * button and deep links; search bar callbacks write the query and search state back into that view
 * model. The filter controller and tab mediator are created in `onViewCreated` and released in
 * `onDestroyView`, and the binding only resolves once the view exists. Whether a session exists
 * decides the search bar, the tab selection and the toolbar layout.
 */
package com.syrero.hiring_library.home

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.viewpager2.widget.ViewPager2
import com.syrero.bamboodata.BambooApplication
import com.syrero.bamboodata.baseClasses.BaseFragment
import com.syrero.bamboodata.baseClasses.BaseViewModel
import com.syrero.android.models.ats.Application
import com.syrero.android.models.ats.JobInfo
import com.syrero.android.models.ats.RecentlyViewedItem
import com.syrero.bamboodata.sharedFunctionality.deepLinks.DeepLinkType
import com.syrero.bamboodata.sharedFunctionality.deepLinks.ParsedDeepLink
import com.syrero.bamboodata.sharedFunctionality.settings.SettingsFragment
import com.syrero.bamboodata.sharedFunctionality.settings.SettingsFragmentV1
import com.syrero.bamboodata.sharedFunctionality.startup.MainActivity
import com.syrero.bamboodata.stores.FeatureToggle
import com.syrero.hiring_library.candidates.CandidatesFragment
import app.ui.binding.HiringHomeFragmentBinding
import com.syrero.hiring_library.jobs.ZalvaNixFragment
import com.google.android.material.tabs.TabLayoutMediator
import app.communication.ContactKind
import hiring.getDrawableCompat
import app.util.hideKeyboard
import app.util.navigateSafely
import app.util.viewBinding
import app.filters.FilterSortFooterController
import app.filters.FilterSortFooterHolder
import app.filters.FilterSortFooterInfo
import app.filters.FilterSortViewModel
import hiring.R
import hiring.HiringPagerAdapter
import hiring.SearchViewModel
import hiring.ActivityLookup
import ats.search.RecentlyViewedAdapter
import ats.search.SearchResultsAdapter
import app.common.ui.EmptyStateConfig

/**
 * Implements `FilterSortFooterHolder` so the tab fragments can report their filter and item counts
 * back to this screen's footer.
 */
class HomeFragment : BaseFragment(), FilterSortFooterHolder {
    override fun getBaseViewModel(): BaseViewModel = searchViewModel

    /**
     * Set by `setupFilterFooter` and cleared in `onDestroyView`; while it is null,
     * `onFilterChanged` does nothing.
     */
    private var filterController: FilterSortFooterController? = null
    fun getFilterController(): FilterSortFooterController? = filterController
    fun setFilterController(controller: FilterSortFooterController?) {
        filterController = controller
    }

    /**
     * Called with `force = true` after a search is cancelled with text or when the query is
     * cleared.
     */
    override fun refresh(force: Boolean) { searchViewModel.reload(force) }
    /**
     * `createBinding` uses `requireView`, so the binding can only be resolved after `onCreateView`
     * has returned a view.
     */
    private val binding: HiringHomeFragmentBinding by viewBinding { createBinding() }
    private var tabLayoutMediator: TabLayoutMediator? = null

    /**
     * An active search shows the search image with a title that depends on a pending reload and no
     * description; otherwise the home title and search hint are shown.
     */
    override val emptyStateConfig: EmptyStateConfig
        get() {
        return if (searchViewModel.isSearchActive()) {
            EmptyStateConfig(
                title = getEmptyStateTitle(),
                description = null,
                imageResource = R.drawable.search_empty_state_image
            )
        } else {
            EmptyStateConfig(
                title = getDefaultEmptyMessage(),
                description = getSearchHint(),
                imageResource = R.drawable.home_empty_state_image
            )
        }
    }

    override fun onFilterChanged(fragment: Fragment, filterCount: Int, displayCount: Int) {
        // Job openings sit on the first tab, candidates on the second.
        val tabPosition = if (fragment is ZalvaNixFragment) 0 else 1
        val isCurrentTab = tabPosition == binding.tabLayout.selectedTabPosition

        val state = FilterSortFooterInfo(
            filterCount = filterCount,
            isCandidateDisplay = fragment is CandidatesFragment,
            displayCount = displayCount
        )

        // Keys are the strings "0" and "1", matching `initialData`; for example, the candidates
        // tab reporting 3 filters and 12 items while tab 0 is selected is stored under "1" with
        // `isCurrentTab` false.
        getFilterController()?.putFilterSortInfo(tabPosition.toString(), state, isCurrentTab)
    }
    override fun getContentContainer(): ViewGroup = binding.contentContainer

    /**
     * Observers are kept as fields so each one is a single instance reused on every
     * `attachLifecycle` call.
     */
    private val deepLinkObserver: Observer<ParsedDeepLink?> = Observer { onDeepLinkReceived(it) }
    private val deepLinkFallbackObserver: Observer<ParsedDeepLink?> = Observer { onDeepLinkNavigated(it) }
    /**
     * Shared by the loading and empty-state streams, so a true value from either hides the content
     * and the right button.
     */
    private val shouldShowObserver: Observer<Boolean> = Observer { shouldShow -> updateRightButtonFromCallback(shouldShow) }
    private val searchTextObserver: Observer<String> = Observer { applySearchText(it) }
    private val searchResultsObserver: Observer<List<Any>> = Observer { onSearchResultsChanged(it) }
    private val recentlyViewedObserver: Observer<List<RecentlyViewedItem>> = Observer { onRecentlyViewedChanged(it) }

    /**
     * Observation is bound to the view lifecycle owner, so updates stop when the view is
     * destroyed; both deep-link streams end in `handleDeepLinkNavigation`.
     */
    override fun attachLifecycle(viewLifecycleOwner: LifecycleOwner) {
        super.attachLifecycle(viewLifecycleOwner)
        searchViewModel.getLoadingState().observe(viewLifecycleOwner, shouldShowObserver)
        searchViewModel.getEmptyState().observe(viewLifecycleOwner, shouldShowObserver)
        searchViewModel.getDeepLinkData().observe(viewLifecycleOwner, deepLinkObserver)
        searchViewModel.getSearchResults().observe(viewLifecycleOwner, searchResultsObserver)
        searchViewModel.getRecentlyViewed().observe(viewLifecycleOwner, recentlyViewedObserver)
        searchViewModel.getQueryLiveData().observe(viewLifecycleOwner, searchTextObserver)
        searchViewModel.getDeepLinkMainData().observe(viewLifecycleOwner, deepLinkFallbackObserver)
    }

    // --- View Lifecycle & Binding ---

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return createContentView(R.layout.hiring_home_fragment, inflater, container)
    }

    override fun onStart() {
        super.onStart()
        // The toolbar is reconfigured on every start, because `onStop` restores the activity's
        // default left button.
        configureToolbar()
    }

    override fun onStop() {
        super.onStop()
        ActivityLookup.mainActivity(this)?.restoreDefaultLeftButton()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Exposes the view model to the layout's data binding expressions.
        binding.viewModel = searchViewModel

        // The search bar is set up only when a session exists.
        if (BambooApplication.appState().hasSession()) {
            binding.searchBarContainer.visibility = View.VISIBLE
            setupSearchBar()
        }

        // Restores the results/content split from the view model's state, so a still-active search
        // keeps the result list showing after the view is recreated.
        setResultsVisible(searchViewModel.isSearchActive())
        setupTabs()
        setupFilterFooter()
        // A forbidden error goes through `updateRightButton(true)`, which hides the right button
        // and the content.
        if (searchViewModel.isForbiddenError()) { updateRightButton(true) }
    }

    fun setupFilterFooter() {
        // Seeds both tabs with zero counts; the flag on key "1" marks the candidates display.
        val initialData = mutableMapOf(
            "0" to FilterSortFooterInfo(0, false, 0),
            "1" to FilterSortFooterInfo(0, true, 0)
        )
        // The footer's refresh callback resets the fragment-scoped `FilterSortViewModel` through
        // `refreshHiringData`.
        setFilterController(
            FilterSortFooterController(binding.filterFooter, { refreshHiringData() }, binding.tabLayout, initialData)
        )
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the controller, the mediator and the pager adapter, all of which refer to views of
        // the destroyed view hierarchy.
        setFilterController(null)
        tabLayoutMediator?.detach()
        tabLayoutMediator = null
        view?.findViewById<ViewPager2>(R.id.view_pager)?.adapter = null
    }

    // --- SearchBar Setup ---

    private fun setupSearchBar() {
        // Initialised before its callbacks are wired; the last call restores the pending-reload
        // state and the stored query.
        binding.searchBar.initialize()
        binding.searchBar.setOnStartSearch(::onStartSearch)
        binding.searchBar.setOnCancelSearch(::onCancelSearch)
        binding.searchBar.setOnSearchTextChangedListener(::onSearchTextChanged)
        binding.searchBar.setupWithPendingReload(searchViewModel.isPendingReload(), searchViewModel.getQuery())
    }

    private fun onStartSearch() {
        searchViewModel.setSearchActive(true)
        setResultsVisible(true)
        // The clear button shows only if a query was already stored when search started.
        binding.searchBar.showClearButton(searchViewModel.getQuery().isNotEmpty())
        searchViewModel.refreshData()
    }

    private fun onCancelSearch() {
        searchViewModel.setSearchActive(false)
        setResultsVisible(false)
        binding.searchBar.showClearButton(false)
        searchViewModel.setPendingReload(false)
        // Checked before the query is reset below; reversed, the query would always be empty and
        // the forced reload would never run.
        if (searchViewModel.getQuery().isNotEmpty()) refresh(true)
        searchViewModel.setQuery("")
        showContent()
    }

    private fun onSearchTextChanged(text: String) {
        // Trimming makes whitespace-only input such as "  " take the empty branch, which clears
        // the query and forces a reload.
        applySearchQuery(text.trim())
    }

    /** Applies the current search text to the view model and updates UI state. */
    private fun applySearchQuery(text: String) {
        val hasText = text.isNotEmpty()
        // Indicators are hidden before either branch, so stale ones don't stay visible while the
        // query changes.
        hideIndicators()
        when {
            hasText -> {
                binding.searchBar.showClearButton(true)
                searchViewModel.setPendingReload(true)
                searchViewModel.setQuery(text)
                searchViewModel.setQueryText(text)
            }
            else -> {
                binding.searchBar.showClearButton(false)
                searchViewModel.setPendingReload(false)
                searchViewModel.setQuery("")
                // An empty query marks the reload as handled and reloads at once instead of
                // waiting for a search.
                searchViewModel.markReloadHandled()
                refresh(true)
            }
        }
    }

    /** Binds the fragment's root view to [HiringHomeFragmentBinding]. */
    private fun createBinding(): HiringHomeFragmentBinding = HiringHomeFragmentBinding.bind(requireView())

    private fun setupTabs() {
        // Child pages use `childFragmentManager` and the view lifecycle, so they are tied to this
        // fragment's view and not its whole lifetime.
        binding.viewPager.adapter = HiringPagerAdapter(childFragmentManager, viewLifecycleOwner.lifecycle)
        // Position 0 is titled job openings and any other position candidates.
        tabLayoutMediator = TabLayoutMediator(binding.tabLayout, binding.viewPager) { tab, pos ->
            tab.text = if (pos == 0) BambooApplication.appContext().getString(R.string.job_openings_tab) else BambooApplication.appContext().getString(
                    R.string.candidates_tab)
        }.also { it.attach() }
        if (BambooApplication.appState().hasSession()) {
            binding.tabLayout.setupForHiringInMain()
            // The tab switch is posted to the pager's message queue, so it runs after
            // `onViewCreated` has finished, once the adapter is in place.
            consumePendingTabSelection()?.let { position ->
                binding.viewPager.post { selectTabPosition(position) }
            }
        }
    }

    private fun selectTabPosition(position: Int) {
        binding.viewPager.setCurrentItem(position)
    }

    /**
     * The result list and home content are shown one at a time, and the filter footer is hidden
     * along with the home content.
     */
    private fun setResultsVisible(visible: Boolean) {
        binding.searchResultsList.isVisible = visible
        binding.homeContent.isVisible = !visible
        binding.filterFooter.isVisible = !visible
    }

    /** Returns the second tab once if a pending selection was flagged, clearing the flag. */
    private fun consumePendingTabSelection(): Int? = BambooApplication.appState().run {
        // Works as a one-shot flag: the first call after `isInitialized` is set returns 1
        // (candidates tab) and clears the flag, so a later call returns null.
        if (!isInitialized()) null else {
            setInitialized(false)
            1
        }
    }

    private fun getSearchHint() = getString(R.string.home_empty_state_message)

    private fun getEmptyStateTitle() = requireContext().getString(if (searchViewModel.isPendingReload()) R.string.search_empty_state_title_pending else R.string.search_empty_state_title)
    private fun getDefaultEmptyMessage() = getString(R.string.home_empty_state_title)

    /**
     * The getter asks `ViewModelProvider` on every access; the provider gives back the same
     * fragment-scoped instance each time.
     */
    private val searchViewModel: SearchViewModel
        get() = ViewModelProvider(this).get(SearchViewModel::class.java)

    private fun onRecentlyViewedChanged(items: List<RecentlyViewedItem>) {
        // A new adapter is built for each emission, and the click handler is passed in as a
        // function reference.
        binding.searchResultsList.adapter = RecentlyViewedAdapter(items, ::onRecentItemClicked)
        showContent()
    }

    private fun onRecentItemClicked(recentItem: RecentlyViewedItem) {
        hideKeyboard()
        // An application takes priority over a job; an item with neither does nothing, and a
        // missing id is sent as -1.
        val application = recentItem.application
        if (application != null) {
            findNavController().navigate(
                HomeActions.candidateDetailDirections(
                    application.id ?: -1,
                    application.applicant?.displayName
                )
            )
        } else {
            val job = recentItem.job
            if (job != null) {
                findNavController().navigate(
                    HomeActions.jobDetailDirections(
                        job.id ?: -1,
                        job.title?.label
                    )
                )
            }
        }
    }

    private fun onSearchResultsChanged(results: List<Any>) {
        // Results are untyped; `onSearchResultClicked` dispatches by runtime type and ignores
        // anything that is neither an `Application` nor a `JobInfo`.
        binding.searchResultsList.adapter = SearchResultsAdapter(results, ::onSearchResultClicked)
        showContent()
    }

    private fun onSearchResultClicked(item: Any) {
        hideKeyboard()
        when (item) {
            is Application -> {
                findNavController().navigate(
                    HomeActions.candidateDetailDirections(
                        item.id ?: -1,
                        item.applicant?.displayName
                    )
                )
            }
            is JobInfo -> {
                findNavController().navigate(
                    HomeActions.jobDetailDirections(
                        item.id ?: -1,
                        item.title?.label
                    )
                )
            }
        }
    }

    // Deep Links
    private fun onDeepLinkReceived(link: ParsedDeepLink?) {
        link?.let { handleDeepLinkNavigation(it) }
    }
    private fun onDeepLinkNavigated(link: ParsedDeepLink?) {
        link?.let { handleDeepLinkNavigation(it) }
    }
    private fun handleDeepLinkNavigation(deepLink: ParsedDeepLink) {
        // Deep links use the local home actions through `navigateSafely`, while list clicks use
        // the global graph directions.
        when (deepLink.type) {
            DeepLinkType.HiringCandidates -> {
                // "ats-comments" selects notes and "ats-emails" selects emails; any other value,
                // or no value, passes null to `setListener`.
                val tab = when (deepLink.data["candidateDetailsNavigation"] as String?) {
                    "ats-comments" -> ContactKind.NOTES
                    "ats-emails" -> ContactKind.EMAILS
                    else -> null
                }
                BambooApplication.appState().setListener(tab)
                // A missing or non-numeric id falls back to 0; for example "42" gives 42 and "abc"
                // gives 0.
                val applicationId = (deepLink.data["candidateId"] as String?)?.toIntOrNull() ?: 0
                findNavController().navigateSafely(HomeActions.candidateDetailAction(applicationId, null))
            }
            DeepLinkType.HiringJob -> {
                val openingId = (deepLink.data["jobId"] as String?)?.toIntOrNull() ?: 0
                findNavController().navigateSafely(HomeActions.jobDetailAction(openingId, null))
            }
            else -> Unit
        }
        // Cleared after every link type, including ignored ones.
        searchViewModel.clearDeepLink()
    }

    /** Configure the shared toolbar with the hiring title and its navigation buttons. */
    private fun configureToolbar() {
        // With a session, hiring runs inside the main app: the bottom navigation and right buttons
        // are hidden, and back leaves hiring mode.
        if (BambooApplication.appState().hasSession()) {
            ActivityLookup.mainActivity(this)?.let { activity ->
                activity.setHiringFromHome(true)
                activity.setToolbarTitle(activity.getString(R.string.hiring_main_title))
                activity.setBottomNavigationVisible(false)
                activity.toolbar?.setRightButtonHolderVisibility(false)
                activity.toolbar?.mainToolbar?.setNavigationIcon(AppCompatResources.getDrawable(requireContext(), R.drawable.hiring_main_navigation_icon))
                activity.setPrimaryBackListener { resetAndNavigateHome(activity) }
            }
        } else {
            // Without a session, the left button opens settings, the right button gets a hiring
            // icon, and the primary action navigates through `action_right_button`.
            ActivityLookup.mainActivity(this)?.let { activity ->
                activity.setToolbarTitle(getString(R.string.hiring_title))
                activity.toolbar?.mainToolbar?.setNavigationIcon(getDrawableCompat(R.drawable.hiring_navigation_icon))
                activity.setLeftButtonListener(::navigateToSettings, false, ::finishActivity, getString(R.string.left_button_description))
                activity.toolbar?.setRightButtonIcon(R.drawable.hiring_right_button_icon)
                activity.setPrimaryActionListener { navigateHomeFromBack() }
            }
        }
    }

    /** Leaves hiring mode and navigates away from the home screen. */
    private fun resetAndNavigateHome(activity: MainActivity) {
        // The hiring flag is cleared before the exit navigation runs.
        activity.setHiringFromHome(false)
        findNavController().navigate(R.id.action_hiring_main_exit)
    }

    private fun navigateToSettings() {
        // The feature toggle picks which settings screen's URI is used.
        val uri = if (FeatureToggle.SettingsMDS.isEnabled())
            SettingsFragment.settingsUri
        else
            SettingsFragmentV1.getSettingsUri()
        findNavController().navigate(uri)
    }

    /** Finishes the host activity. */
    private fun finishActivity() {
        activity?.finish()
    }

    private fun navigateHomeFromBack() {
        findNavController().navigate(R.id.action_right_button)
    }

    /** Update the toolbar's right button visibility based on loading state. */
    private fun updateRightButtonFromCallback(shouldShow: Boolean) {
        updateRightButton(shouldShow)
    }

    /**
     * Hides the right toolbar button while the loading or empty state is shown,
     * and shows it again otherwise when hiring runs outside the main app.
     */
    private fun updateRightButton(shouldShow: Boolean) {
        // True hides the right button and the content; false shows the content and brings back the
        // button only when there is no session, because the session layout keeps it hidden.
        if (shouldShow) {
            ActivityLookup.mainActivity(this)?.toolbar?.rightButton?.visibility = View.GONE
            hideContent()
        } else {
            if (!BambooApplication.appState().hasSession()) {
                ActivityLookup.mainActivity(this)?.toolbar?.rightButton?.visibility = View.VISIBLE
            }
            showContent()
        }
    }

    private fun applySearchText(searchText: String) {
        // A non-empty query marks a reload as pending and runs the search, while an empty one
        // clears the pending flag and refreshes the data.
        if(searchText.isNotEmpty()) {
            searchViewModel.setPendingReload(true)
            searchViewModel.search(searchText)
        } else {
            searchViewModel.setPendingReload(false)
            searchViewModel.refreshData()
        }
    }

    private fun refreshHiringData() {
        // `ViewModelProvider(this)` scopes the `FilterSortViewModel` to this fragment, so the
        // reset affects only this screen's filter state.
        getHiringViewModel().triggerReset()
    }
    private fun getHiringViewModel() = ViewModelProvider(this)[FilterSortViewModel::class.java]
}
