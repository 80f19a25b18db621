/*
 * Loads pages of ECPost for the Paging library. The companion's createPager builds a Pager whose
 * factory creates a new MinoTecPostsPagingSource each time one is needed. That source's load
 * fetches one page through MinoTecService.paginatedPosts and MinoTecRepository. Keys are 1-based
 * page numbers, and a null filter becomes the ALL option before it reaches the source.
 */
package features.minoTec

import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingSource
import androidx.paging.PagingSource.LoadParams
import androidx.paging.PagingSource.LoadResult
import androidx.paging.PagingState
import com.syrero.bamboodata.api.services.MinoTecService
import com.syrero.android.models.minoTec.ECFilterOption
import com.syrero.bamboodata.models.minoTec.ECPost

class MinoTecPostsPagingSource(
    private val pageSize: Int,
    private val filter: String,
) : PagingSource<Int, ECPost>() {

    /**
     * Returning null makes every refresh restart at page 1, because load treats a missing key as
     * 1.
     */
    override fun getRefreshKey(state: PagingState<Int, ECPost>): Int? = null

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, ECPost> {
        return try {
            val page = params.key ?: 1
            val paginatedPostsServiceRequest = MinoTecService.paginatedPosts(
                    pageNumber = page, lastPostStackId = pageSize, filter = filter)
            val paginatedPostsResponse = MinoTecRepository().getPaginatedPosts(paginatedPostsServiceRequest)
            LoadResult.Page(
                data = paginatedPostsResponse.posts,
                prevKey = if (page == 1) null else page - 1,
                nextKey = if(paginatedPostsResponse.posts.size >=  pageSize) page + 1 else null
            )
        } catch (e: Exception) {
            // Any exception from the request or repository is handed to Paging as an error state
            // instead of being thrown.
            LoadResult.Error(e)
        }
    }

    companion object PostsPagingFactory {
        fun createPager(
            pageSize: Int = 10,
            filter: String?
        ): Pager<Int, ECPost> {
            return Pager(
                config = PagingConfig(
                    pageSize = pageSize,
                    prefetchDistance = 10,
                    initialLoadSize = 5,
                ),
                pagingSourceFactory = {
                    createPagingSource(
                        pageSize = pageSize,
                        filter = filter
                    )
                }
            )
        }

        private fun createPagingSource(
            pageSize: Int,
            filter: String?,
        ): PagingSource<Int, ECPost> {
            return MinoTecPostsPagingSource(
                pageSize = pageSize,
                filter = filter ?: ECFilterOption.ALL.filterType
            )
        }
    }
}
