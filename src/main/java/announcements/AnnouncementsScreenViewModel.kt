/*
 * Exposes paged data as LiveData cached in viewModelScope, plus load state and counts that switch
 * to whichever data source the pager created last. Loading starts from the source's own LOAD
 * event, so refresh only invalidates.
 */
package announcements

import accessibility.AnalyticsTracker
import accessibility.ConsumableEvent
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.switchMap
import androidx.lifecycle.viewModelScope
import androidx.paging.PagingData
import androidx.paging.cachedIn
import announcements2.AnnouncementRepository
import com.syrero.bamboodata.baseClasses.BaseViewModel
import com.syrero.bamboodata.baseClasses.BaseViewModelEvents
import com.syrero.android.models.announcements.Announcement

class AnnouncementsScreenViewModel : BaseViewModel() {

  init {
    AnalyticsTracker.trackScreen("screen_Announcements")
  }

  private val repository: AnnouncementRepository by lazy { AnnouncementRepository() }

  private val refreshTrigger: MutableLiveData<ConsumableEvent<Unit>> = MutableLiveData()

  private val retryTrigger: MutableLiveData<ConsumableEvent<Unit>> = MutableLiveData()

  private val announcementPager = AnnouncementPager(repository)

  /**
   * cachedIn keeps the loaded pages shared across observers within viewModelScope.
   */
  private val announcementsLiveData =
    announcementPager.getPagedAnnouncements().cachedIn(this.viewModelScope)

  private val stateLiveData: LiveData<ConsumableEvent<LoadState>> =
    announcementPager.getDataSourceLiveData().switchMap(AnnouncementListDataSource::getState)

  /**
   * Gives pairs of (items in the latest page, total count) from the current source.
   */
  private val countsLiveData =
    announcementPager.getDataSourceLiveData().switchMap(AnnouncementListDataSource::getCountsData)

  fun getAnnouncements(): LiveData<PagingData<Announcement>> = announcementsLiveData

  fun getRetryTrigger(): MutableLiveData<ConsumableEvent<Unit>> = retryTrigger

  fun getCountsData(): LiveData<ConsumableEvent<Pair<Int, Int>>> = countsLiveData

  fun getState(): LiveData<ConsumableEvent<LoadState>> = stateLiveData

  fun getRefreshTrigger(): MutableLiveData<ConsumableEvent<Unit>> = refreshTrigger

  fun handleState(state: LoadState) = when (state) {
    // Every page load, including later appends, posts LOAD, so the loading state shows for each
    // page until DONE or ERROR.
    LoadState.LOAD -> startLoading()
    LoadState.ERROR -> {
      stopLoading()
      showAlert(BaseViewModelEvents.ErrorEvents.DefaultError())
    }
    LoadState.DONE -> stopLoading()
  }

  fun refresh() {
    // A null value means no source exists yet, and then nothing is reloaded.
    announcementPager.getDataSourceLiveData().value?.invalidate()
  }
}
