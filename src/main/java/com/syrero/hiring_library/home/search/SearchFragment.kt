/*
 * Shows a search screen that lists recently viewed candidates and jobs until the user types a
 * query, then lists search results, and opens a candidate or job detail screen when an item is
 * tapped. setupToolbar wires the host activity's search field, clear icon and brand image, and
 * typed text is passed to the view model through updateSearchText. The search text LiveData
 * observed in attachLifecycle then starts a search or a refresh, and the results and recently
 * viewed LiveData replace the recycler view's adapter. A Firebase performance trace is started in
 * onAttach and stopped in showRecentItems.
 */
package com.syrero.hiring_library.home.search

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import hiring.findActivity
import app.common.ui.EmptyStateConfig
import hiring.AppStrings
import hiring.IconRes
import hiring.LayoutIds
import hiring.EditableTextWatchers
import app.util.hideKeyboard
import app.util.viewBinding
import ats.search.RecentlyViewedAdapter
import ats.search.SearchResultsAdapter
import ats.search.SearchViewModel
import com.syrero.bamboodata.baseClasses.BaseFragment
import com.syrero.bamboodata.baseClasses.BaseViewModel
import com.syrero.android.models.ats.Application
import com.syrero.android.models.ats.JobInfo
import com.syrero.android.models.ats.RecentlyViewedItem
import app.ui.binding.BaseRecyclerWithoutRefreshBinding
import com.google.firebase.Firebase
import com.google.firebase.perf.metrics.Trace
import com.google.firebase.perf.performance

/** Search simply displays a list of candidates and jobs. */
class SearchFragment : BaseFragment() {

    /**
     * createBinding calls requireView, so the binding can only be built once the view returned by
     * onCreateView exists.
     */
    private val binding: BaseRecyclerWithoutRefreshBinding by viewBinding { createBinding() }
    /**
     * Measures the time from onAttach until recently viewed items are shown.
     */
    private val screenLoadTrace: Trace = Firebase.performance.newTrace("screen_search_load")

    // A new provider lookup on each access.
    private val searchViewModel: SearchViewModel
        get() = ViewModelProvider(this)[SearchViewModel::class.java]

    /**
     * ViewModelProvider(this) scopes the view model to this fragment, so the base class and every
     * getter call get the same instance while the fragment lives.
     */
    override fun getViewModel(): BaseViewModel {
        return searchViewModel
    }

    /**
     * For example, "ann" sets searchActive to true and searches, while "" sets it to false and
     * reloads the recent items; emptyStateConfig reads this flag to choose its title.
     */
    private fun onSearchTextChanged(searchText: String) {
        if (searchText.isNotEmpty()) {
            searchViewModel.searchActive = true
            searchViewModel.search(searchText)
        } else {
            searchViewModel.searchActive = false
            searchViewModel.refresh()
        }
    }

    /**
     * Kept as fields so that attachLifecycle registers the same observer instances each time.
     */
    private val searchTextObserver = Observer<String> { onSearchTextChanged(it) }

    private val resultsObserver = Observer<List<Any>> { showSearchResults(it) }

    private val recentItemsObserver = Observer<List<RecentlyViewedItem>> { showRecentItems(it) }

    private fun createBinding(): BaseRecyclerWithoutRefreshBinding {
        return BaseRecyclerWithoutRefreshBinding.bind(requireView())
    }

    /**
     * Each emission builds a new adapter rather than updating the existing one, then shows the
     * content and stops the load trace.
     */
    private fun showRecentItems(items: List<RecentlyViewedItem>) {
        val adapter = RecentlyViewedAdapter(items) { openRecentItem(it) }
        binding.recyclerView.adapter = adapter
        showContent()
        screenLoadTrace.stop()
    }

    /**
     * apply returns its receiver, so the job branch runs only when application is null, and an
     * item holding both opens the candidate. A missing id is sent as -1, and when both are null
     * only the keyboard is hidden.
     */
    private fun openRecentItem(recentItem: RecentlyViewedItem) {
        val context = requireContext()
        context.hideKeyboard()

        recentItem.application?.apply {
            val applicationId = id ?: -1
            val applicantName = applicant?.displayName

            val action = SearchFragmentDirections.actionSearchToCandidateDetail(
                applicationId = applicationId,
                candidateName = applicantName
            )

            findNavController().navigate(action)

        } ?: recentItem.job?.apply {
            val jobId = id ?: -1
            val jobTitle = title?.label

            val action = SearchFragmentDirections.actionSearchToJobDetail(
                jobId = jobId,
                jobTitle = jobTitle
            )

            findNavController().navigate(action)
        }
    }

    /**
     * Unlike showRecentItems, this neither calls showContent nor stops the trace.
     */
    private fun showSearchResults(results: List<Any>) {
        val adapter = SearchResultsAdapter(results) { openSearchResult(it) }
        binding.recyclerView.adapter = adapter
    }

    /**
     * Results arrive as Any, so only Application and JobInfo items navigate, and any other type
     * only hides the keyboard.
     */
    private fun openSearchResult(result: Any) {
        requireContext().hideKeyboard()
        if (result is Application) {
            val applicationId = result.id ?: -1
            val applicantName = result.applicant?.displayName

            val action = SearchFragmentDirections.actionSearchToCandidateDetail(
                applicationId = applicationId,
                candidateName = applicantName
            )

            findNavController().navigate(action)

        } else if (result is JobInfo) {
            val jobId = result.id ?: -1
            val jobTitle = result.title?.label

            val action = SearchFragmentDirections.actionSearchToJobDetail(
                jobId = jobId,
                jobTitle = jobTitle
            )

            findNavController().navigate(action)
        }
    }

    /**
     * Every step goes through findActivity() with safe calls, so a missing activity or view simply
     * skips that step.
     */
    private fun setupToolbar() {
        // Hide the toolbar's navigation icon.
        findActivity()?.toolbar?.apply {
            mainToolbar?.navigationIcon = null
        }

        // Show the search bar.
        findActivity()?.searchContainer?.apply {
            isVisible = true
        }

        // Call to close search.
        findActivity()?.brandImage?.setOnClickListener {
            onBackClicked(it)
        }

        // Listen for changes to the search query.
        findActivity()?.searchField?.let {
            // The created watcher is handed to the activity through setSearchTextWatcher, and both
            // steps are skipped when searchField is null.
            EditableTextWatchers.createTextWatcher(it) { query ->
                onQueryChanged(query)
            }
        }?.let { findActivity()?.setSearchTextWatcher(it) }

        // Clear out the text when tapped.
        findActivity()?.secondaryImage?.setOnClickListener {
            onClearClicked(it)
        }
    }

    /**
     * The clicked view is not used; the keyboard is hidden before the back stack is popped.
     */
    private fun onBackClicked(view: View?) {
        hideKeyboard()
        findNavController().popBackStack()
    }

    /**
     * For example, "a" shows the clear icon and "" hides it, after the text has been forwarded to
     * the view model.
     */
    private fun onQueryChanged(query: String) {
        searchViewModel.updateSearchText(query)

        // Determines the visibility of our trash icon (which clears the text and input).
        findActivity()?.secondaryImage?.isVisible = (query.isEmpty()).not()

        // Hide or show the clear icon depending on the contents of the query.
        if (query.isNotEmpty()) {
            findActivity()?.secondaryImage?.isVisible = true
        } else {
            findActivity()?.secondaryImage?.isVisible = false
        }
    }

    /**
     * If the watcher from setupToolbar reports this change, the empty query hides the clear icon
     * and leads the view model to refresh the recent items.
     */
    private fun onClearClicked(view: View) {
        findActivity()?.searchField?.setText("")

        if (findActivity()?.searchField != null) {
            hideKeyboard()
        }

        // Clear focus from the search field.
        findActivity()?.searchField?.clearFocus()
    }

    /**
     * Binding to viewLifecycleOwner removes these observers when the view is destroyed, so they
     * cannot touch a binding whose view is gone.
     */
    override fun attachLifecycle(viewLifecycleOwner: LifecycleOwner) {
        super.attachLifecycle(viewLifecycleOwner)
        searchViewModel.searchResults.observe(viewLifecycleOwner, resultsObserver)
        searchViewModel.recentlyViewed.observe(viewLifecycleOwner, recentItemsObserver)

        // When the search text changes, run the search or refresh.
        searchViewModel.getSearchText().observe(viewLifecycleOwner, searchTextObserver)
    }

    /**
     * Computed on each access, so the title follows the current value of searchActive.
     */
    override val emptyStateConfig: EmptyStateConfig
        get() {
        val emptyTitle = requireContext().getString(
            if (searchViewModel.searchActive) {
                AppStrings.search_empty_results
            } else {
                AppStrings.search_empty_recent
            }
        )

        return EmptyStateConfig(
            emptyTitle,
            null,
            imageResource = IconRes.empty_search,
        )
    }

    /**
     * Starting here, before the view is created, includes view inflation and the first load in the
     * trace.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        screenLoadTrace.start()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return createContentView(LayoutIds.base_recycler_without_refresh, inflater, container)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupToolbar()

        // The first load and the loading indicator happen only while recentlyViewed holds no
        // value, and a returning view instead receives the stored value through its observers.
        if (searchViewModel.recentlyViewed.value == null) {
            searchViewModel.refresh()
            showLoadingIndicator()
        }
    }
}
