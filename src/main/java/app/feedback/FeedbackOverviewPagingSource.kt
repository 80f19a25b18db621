/*
 * Loads completed feedback requests for one employee a page at a time, and uses page URLs as the
 * paging keys. The first load builds its URL from the employee id and the query params. Each later
 * load uses the next or previous URL that the server returned in its pagination block. createPager
 * gives the Pager a factory that creates a new source on each call, with fixed page sizes.
 */
package app.feedback

import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingSource
import androidx.paging.PagingSource.LoadParams
import androidx.paging.PagingSource.LoadResult
import androidx.paging.PagingState
import com.syrero.bamboodata.api.services.PerformanceService
import com.syrero.android.models.performance.feedback.CompletedFeedbackRequest
import com.syrero.bamboodata.models.performance.feedback.FeedbackOverviewQueryParams
import app.performance.PerformanceRepository

class FeedbackOverviewPagingSource(
    private val employeeId: String,
    private var queryParams: FeedbackOverviewQueryParams
) : PagingSource<String, CompletedFeedbackRequest>() {

    override suspend fun load(params: LoadParams<String>): LoadResult<String, CompletedFeedbackRequest> {
        return try {
            // A null key means the first page, so that URL is built here; any later key is already
            // a full URL from the server.
            val nextPageUrl = params.key
                ?: PerformanceService.paginatedFeedbackOverviewUrl(
                    employeeId,
                    queryParams
                )

            val response = PerformanceRepository().getFeedbackOverviewSuspend(nextPageUrl)
            response.populatePersons()
            // A response with no completed list still yields a valid empty page, not an error.
            val data = response.completed ?: emptyList()

            LoadResult.Page(
                data = data,
                prevKey = response.pagination?.prev,
                nextKey = response.pagination?.next
            )
        } catch (e: Exception) {
            LoadResult.Error(e)
        }
    }

    override fun getRefreshKey(state: PagingState<String, CompletedFeedbackRequest>): String? {
        // A null refresh key makes every refresh start again from the first-page URL, not from the
        // page the user was viewing.
        return null
    }

    companion object {
        fun createPager(
            employeeId: String,
            queryParams: FeedbackOverviewQueryParams
        ): Pager<String, CompletedFeedbackRequest> {
            // Initial and later loads both fetch 10 items, and the next page is requested once the
            // user is within 20 items of the loaded end.
            return Pager(
                config = PagingConfig(
                    pageSize = 10,
                    prefetchDistance = 20,
                    initialLoadSize = 10
                ),
                pagingSourceFactory = { FeedbackOverviewPagingSource(employeeId, queryParams) }
            )
        }
    }
}
