/*
 * Loads announcement pages from the repository for Paging, keyed by a 1-based page number. Each
 * load posts LOAD, then DONE or ERROR, to a state LiveData. On success it also posts the page's
 * item count with the total, and observers reach both through the getters.
 */
package announcements

import accessibility.ConsumableEvent
import androidx.lifecycle.MutableLiveData
import androidx.paging.PagingSource
import androidx.paging.PagingState
import announcements2.AnnouncementRepository
import com.syrero.android.models.announcements.Announcement

class AnnouncementListDataSource(private val repository: AnnouncementRepository) :
  PagingSource<Int, Announcement>() {

  private val stateLiveData: MutableLiveData<ConsumableEvent<LoadState>> = MutableLiveData()
  private val countsLiveData: MutableLiveData<ConsumableEvent<Pair<Int, Int>>> = MutableLiveData()

  fun getState(): MutableLiveData<ConsumableEvent<LoadState>> = stateLiveData
  fun getCountsData(): MutableLiveData<ConsumableEvent<Pair<Int, Int>>> = countsLiveData

  /**
   * Takes the page nearest the anchor and steps from its neighbour keys: a prevKey of 2 gives 3,
   * and on page 1 a nextKey of 2 gives 1.
   */
  override fun getRefreshKey(state: PagingState<Int, Announcement>): Int? =
    state.anchorPosition?.let { anchorPosition ->
      state.closestPageToPosition(anchorPosition)?.prevKey?.plus(1)
        ?: state.closestPageToPosition(anchorPosition)?.nextKey?.minus(1)
    }

  override suspend fun load(params: LoadParams<Int>): LoadResult<Int, Announcement> {
    return try {
      stateLiveData.value = ConsumableEvent(LoadState.LOAD)

      val pageNumber = params.key ?: 1
      val summaries = repository.fetchSummaries(pageNumber)
      val totalCount = summaries.totalCount ?: 0
      val data = summaries.announcements ?: emptyList()
      // Number of pages needed to hold all items, rounded up
      val pageCount = (totalCount + params.loadSize - 1) / params.loadSize

      stateLiveData.value = ConsumableEvent(LoadState.DONE)
      countsLiveData.value = ConsumableEvent(Pair(data.size, totalCount))

      LoadResult.Page(
        data = data,
        prevKey = if (pageNumber == 1) null else pageNumber - 1,
        nextKey = if (pageNumber < pageCount) pageNumber + 1 else null
      )
    } catch (e: Exception) {
      stateLiveData.value = ConsumableEvent(LoadState.ERROR)
      LoadResult.Error(e)
    }
  }
}
