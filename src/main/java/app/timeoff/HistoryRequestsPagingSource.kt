/*
 * Pages an employee's past time-off requests with Paging 3, using a page URL as the key.
 * createPager wraps a factory that builds a new source each time Paging asks for one, for example
 * after invalidation. Each load fetches one page through TimeOffRepository and returns the
 * response's pagination links as the neighbouring keys. Any exception thrown while building the
 * URL or fetching is returned as LoadResult.Error instead of being rethrown.
 */
package app.timeoff

import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingSource
import androidx.paging.PagingState
import com.syrero.android.services.TimeOffService
import com.syrero.android.models.timeOff.TimeOffRequestSummary

class HistoryRequestsPagingSource(
    private val employeeId: String,
    private val categoryId: String?,
) : PagingSource<String, TimeOffRequestSummary>() {
    companion object PagingSourceFactory {
        fun createPager(
            employeeId: String,
            categoryId: String?,
        ) = Pager<String, TimeOffRequestSummary>(
            config =
                PagingConfig(
                    pageSize = pageSize,
                    prefetchDistance = 5 * pageSize,
                    initialLoadSize = 5 * pageSize,
                ),
            pagingSourceFactory = { createSource(employeeId, categoryId) },
        )

        private fun createSource(
            employeeId: String,
            categoryId: String?,
        ): PagingSource<String, TimeOffRequestSummary> =
            HistoryRequestsPagingSource(
                employeeId,
                categoryId,
            )

        private const val pageSize = 10
    }

    override suspend fun load(params: LoadParams<String>): LoadResult<String, TimeOffRequestSummary> {
        try {
            val url =
                if (categoryId != null) {
                    // Only the first load has a null key, so only then is a URL built. Later loads
                    // reuse the next or previous URL from the previous response.
                    params.key ?: TimeOffService.paginatedCategoryHistoryRequestsUrl(employeeId, categoryId)
                } else {
                    // A null category still goes through the category URL builder, with an empty
                    // category id.
                    params.key ?: TimeOffService.paginatedCategoryHistoryRequestsUrl(employeeId, "")
                }
            val result = TimeOffRepository(employeeId).getHistoryRequests(url = url)
            return LoadResult.Page(
                data = result.historyRequests ?: emptyList(),
                prevKey = result.pagination?.prev,
                nextKey = result.pagination?.next,
            )
        } catch (e: Exception) {
            return LoadResult.Error(e)
        }
    }

    /**
     * Returning null makes every refresh restart from the first page URL instead of the user's
     * current position.
     */
    override fun getRefreshKey(state: PagingState<String, TimeOffRequestSummary>): String? = null
}
