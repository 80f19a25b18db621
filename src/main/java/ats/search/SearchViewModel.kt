/*
 * Turns the search and recently viewed streams from SearchQueryController into list LiveData for
 * the screen. Each Resource2 emission is mapped through switchMap to a fresh LiveData that gets a
 * value only on success with non-empty data. Empty or missing data toggles the empty state
 * instead, errors raise a default alert and stop loading, and other states produce nothing. Search
 * results are flattened into headers followed by their items for SearchResultsAdapter.
 */
package ats.search

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.switchMap
import app.data.state.LoadState
import app.data.state.Resource2
import com.syrero.bamboodata.baseClasses.BaseViewModel
import com.syrero.bamboodata.baseClasses.BaseViewModelEvents
import com.syrero.android.models.ats.RecentlyViewedItem
import com.syrero.android.models.ats.SearchResults

class SearchViewModel : BaseViewModel() {
    private val repository = SearchQueryController()

    /**
     * Created on first access. getSearchText returns this Lazy's LiveData, and updateSearchText
     * sets its value, which LiveData requires on the main thread.
     */
    private val searchText = lazy { MutableLiveData<String>() }

    private val emptyLiveData = lazy { MutableLiveData<List<Any>>() }

    /**
     * Each emission of the controller's LiveData replaces the source of this LiveData with the one
     * built by mapSearchResults.
     */
    val searchResults = repository.searchResultsLiveData().switchMap { mapSearchResults(it) }

    val recentlyViewed = repository.recentlyViewedLiveData().switchMap { mapRecentlyViewed(it) }

    var searchActive = false

    fun getSearchText() = searchText.value

    fun refresh() = repository.refresh()

    fun search(searchString: String?) = repository.search(searchString)

    fun updateSearchText(text: String) {
        this.searchText.value.value = text
    }

    private fun mapSearchResults(resource: Resource2<SearchResults>?): LiveData<List<Any>> {
        val resultsLiveData = MutableLiveData<List<Any>>()
        // A null resource falls into the else branch and leaves the returned list without a value.
        when (resource?.status) {
            LoadState.SUCCESS -> {
                resource.data?.let { searchResult ->
                    // Flatten results.
                    val flattenedResults = flattenResults(searchResult)
                    if (flattenedResults.isNotEmpty()) {
                        showEmptyState(false)
                        resultsLiveData.value = flattenedResults
                    } else {
                        showEmptyState(true)
                    }
                } ?: showEmptyState(true)
            }
            LoadState.ERROR -> {
                showAlert(BaseViewModelEvents.ErrorEvents.DefaultError())
                stopLoading()
            }
            else -> { }
        }
        return resultsLiveData
    }

    private fun flattenResults(searchResponse: SearchResults): List<Any> {
        val searchResultsList: MutableList<Any> = ArrayList()
        searchResponse.applications?.let { applications ->
            if (applications.isNotEmpty()) {
                // These plain strings act as section headers in SearchResultsAdapter. A category
                // is added only when it has items, so two applications and no jobs give
                // ["Candidates", a1, a2].
                searchResultsList.add("Candidates")
                searchResultsList.addAll(applications)
            }
        }
        searchResponse.jobs?.let { jobs ->
            if (jobs.isNotEmpty()) {
                searchResultsList.add("Openings")
                searchResultsList.addAll(jobs)
            }
        }
        return searchResultsList
    }

    private fun mapRecentlyViewed(resource: Resource2<List<RecentlyViewedItem>>?): LiveData<List<RecentlyViewedItem>> {
        val recentsLiveData = MutableLiveData<List<RecentlyViewedItem>>()
        when (resource?.status) {
            LoadState.SUCCESS -> {
                // Follows the same rules as mapSearchResults, but the list is passed through
                // without flattening.
                resource.data?.let { recents ->
                    if (recents.isNotEmpty()) {
                        showEmptyState(false)
                        recentsLiveData.value = recents
                    } else {
                        showEmptyState(true)
                    }
                } ?: showEmptyState(true)
            }
            LoadState.ERROR -> {
                showAlert(BaseViewModelEvents.ErrorEvents.DefaultError())
                stopLoading()
            }
            else -> {  }
        }
        return recentsLiveData
    }

}
