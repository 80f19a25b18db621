/*
 * Loads minoTec posts page by page for Jetpack Paging, keyed by page numbers that start at 1. load
 * builds a URL from the page, the page size and the filter, and asks the repository for it. A
 * Success becomes a page with its neighbouring keys, while a Failure or a thrown exception becomes
 * an error result. getRefreshKey finds the page nearest the scroll position on refresh.
 * createPager builds a new source for each invalidation, with the filter defaulting to ALL.
 */
package app.minotec

import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingSource
import androidx.paging.PagingState
import app.minotec.feed.PostFilterType
import com.syrero.bamboodata.models.minoTec.ECPost
import com.syrero.android.repositories.MinoTecRepository
import com.syrero.android.services.MinoTecService
import result.Failure
import result.Success

class MinoTecPostsPagingSource(
    private val repository: MinoTecRepository,
    private val pageSize: Int,
    private val filter: String
) : PagingSource<Int, ECPost>() {

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, ECPost> {
        return try {
            // A null key means the first load, which starts at page 1.
            val page = params.key ?: 1
            val result = repository.getPaginatedPosts(
                MinoTecService.paginatedPostsUrl(page, pageSize, filter)
            )
            when (result) {
                is Success -> {
                    val response = result.value
                    // A short page ends paging. With pageSize 20, a page of 13 posts gets nextKey
                    // null, while a full page 3 gets prevKey 2 and nextKey 4.
                    LoadResult.Page(
                        data = response.posts,
                        prevKey = if (page == 1) null else page - 1,
                        nextKey = if (response.posts.size < pageSize) null
                        else page + 1,
                    )
                }

                is Failure -> {
                    // The Failure's message is carried in an exception so Paging can report it
                    // through its error load state.
                    LoadResult.Error(IllegalStateException(result.error.message))
                }
            }
        } catch (e: Exception) {
            // Exceptions from the request or URL building become an error result here instead of
            // escaping load.
            LoadResult.Error(e)
        }
    }

    override fun getRefreshKey(state: PagingState<Int, ECPost>): Int? {
        val anchorPosition = state.anchorPosition ?: return null
        // Recovers the anchor page's own number from a neighbour. A prevKey of 2 gives 3; on page
        // 1, where prevKey is null, a nextKey of 2 gives 1.
        return state.closestPageToPosition(anchorPosition)?.prevKey?.plus(1)
            ?: state.closestPageToPosition(anchorPosition)?.nextKey?.minus(1)
    }

    companion object {
        fun createPager(
            respository: MinoTecRepository,
            pageSize: Int,
            filter: String?
        ): Pager<Int, ECPost> {
            // prefetchDistance of one page starts the next request once the user is within
            // pageSize items of the loaded end.
            return Pager(
                config = PagingConfig(
                    pageSize = pageSize,
                    enablePlaceholders = false,
                    initialLoadSize = pageSize,
                    prefetchDistance = pageSize,
                ),
                pagingSourceFactory = {
                    MinoTecPostsPagingSource(
                        repository = respository,
                        pageSize = pageSize,
                        filter = filter ?: PostFilterType.ALL.apiText,
                    )
                },
            )
        }
    }
}
