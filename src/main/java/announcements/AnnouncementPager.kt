/*
 * Builds a Pager over announcement pages of 20 without placeholders and publishes each data source
 * it creates.
 */
package announcements

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.liveData
import announcements2.AnnouncementRepository
import com.syrero.android.models.announcements.Announcement

class AnnouncementPager(private val repository: AnnouncementRepository) {

  private val dataSourceLiveData: MutableLiveData<AnnouncementListDataSource> = MutableLiveData()

  fun getDataSourceLiveData(): MutableLiveData<AnnouncementListDataSource> = dataSourceLiveData

  /**
   * Each call makes a new Pager. Invalidation makes the factory create a fresh source, and
   * dataSourceLiveData then holds that latest source for the state and count observers.
   */
  fun getPagedAnnouncements(): LiveData<PagingData<Announcement>> =
    Pager(
      config =
        PagingConfig(
          pageSize = 20,
          prefetchDistance = 3,
          enablePlaceholders = false,
          initialLoadSize = 20
        ),
      pagingSourceFactory = {
        AnnouncementListDataSource(repository).also { dataSourceLiveData.value = it }
      }
    )
      .liveData
}
