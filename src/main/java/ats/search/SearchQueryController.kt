package ats.search

import androidx.lifecycle.MutableLiveData
import app.data.state.Resource2
import com.syrero.bamboodata.api.ApiServiceFactory
import com.syrero.bamboodata.api.ResponseCallback
import com.syrero.bamboodata.api.services.RecentlyViewedType
import com.syrero.android.models.ats.RecentlyViewedItem
import com.syrero.android.models.ats.SearchResults

/**
 * The hiring search: runs a query over jobs and candidates, loads the recently viewed list, and
 * records what was opened so it shows there. Each request posts loading, then success or error.
 */
class SearchQueryController {
    val searchResults = MutableLiveData<Resource2<SearchResults>>()
    val recentlyViewed = MutableLiveData<Resource2<List<RecentlyViewedItem>>>()

    fun searchResultsLiveData(): MutableLiveData<Resource2<SearchResults>> = searchResults

    fun recentlyViewedLiveData(): MutableLiveData<Resource2<List<RecentlyViewedItem>>> = recentlyViewed

    /** Reloads the recently viewed list. */
    fun refresh() {
        recentlyViewed.postValue(Resource2.loading())
        ApiServiceFactory.getSearchService().getRecentlyViewed().enqueue(ResponseCallback(
            { items -> recentlyViewed.postValue(Resource2.success(items)) },
            { error -> recentlyViewed.postValue(Resource2.error(error.localizedMessage ?: "", error.statusCode)) }
        ))
    }

    /** Searches jobs and candidates of every status for [searchString]. */
    fun search(searchString: String?) {
        searchResults.postValue(Resource2.loading())
        ApiServiceFactory.getSearchService().getSearchResults(searchString).enqueue(ResponseCallback(
            { results -> searchResults.postValue(Resource2.success(results)) },
            { error -> searchResults.postValue(Resource2.error(error.localizedMessage ?: "", error.statusCode)) }
        ))
    }

    /** Records that the job or application [id] was opened. */
    fun addRecentlyViewed(id: Int?, type: RecentlyViewedType) {
        ApiServiceFactory.getSearchService().postRecentlyViewed(id, type.title).enqueue(ResponseCallback({}, {}))
    }
}
