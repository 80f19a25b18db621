/*
 * Exposes paged announcements as a Flow cached in viewModelScope, plus a state stream that follows
 * the current data source. loadData or refresh starts loading, and handleState ends it on DONE or
 * ERROR, showing an alert on error.
 */
package announcements

import accessibility.AnalyticsTracker
import accessibility.ConsumableEvent
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asFlow
import androidx.lifecycle.switchMap
import androidx.lifecycle.viewModelScope
import androidx.paging.PagingData
import androidx.paging.cachedIn
import announcements2.AnnouncementRepository
import com.syrero.bamboodata.baseClasses.BaseViewModel
import com.syrero.bamboodata.baseClasses.BaseViewModelEvents
import com.syrero.android.models.announcements.Announcement
import kotlinx.coroutines.flow.Flow

class AnnouncementsFlowViewModel : BaseViewModel() {

  init {
    AnalyticsTracker.trackScreen("screen_Announcements")
  }

  private val repository: AnnouncementRepository by lazy { AnnouncementRepository() }

  private val refreshTrigger: MutableLiveData<ConsumableEvent<Unit>> = MutableLiveData()

  private val retryTrigger: MutableLiveData<ConsumableEvent<Unit>> = MutableLiveData()

  /**
   * Building the pager here reads the lazy repository at once, so the repository is created during
   * construction.
   */
  private val pager = AnnouncementPager(repository)

  private val announcementsFlow: Flow<PagingData<Announcement>> =
    pager.getPagedAnnouncements().asFlow().cachedIn(this.viewModelScope)

  /**
   * switchMap drops the old source's state and observes each new source as the pager publishes it.
   */
  private val stateLiveData: LiveData<ConsumableEvent<LoadState>> =
    pager.getDataSourceLiveData().switchMap(AnnouncementListDataSource::getState)

  fun getAnnouncements(): Flow<PagingData<Announcement>> = announcementsFlow

  fun getRetryTrigger(): MutableLiveData<ConsumableEvent<Unit>> = retryTrigger

  fun getState(): LiveData<ConsumableEvent<LoadState>> = stateLiveData

  fun getRefreshTrigger(): MutableLiveData<ConsumableEvent<Unit>> = refreshTrigger

  fun handleState(state: LoadState) = when (state) {
    // LOAD is ignored because loadData or refresh starts loading instead.
    LoadState.LOAD -> Unit
    LoadState.ERROR -> {
      showAlert(BaseViewModelEvents.ErrorEvents.DefaultError())
      stopLoading()
    }
    LoadState.DONE -> stopLoading()
  }

  /** Shows the loading state (the first time, which clears firstLoad) until the data source reports. */
  fun loadData() {
    startLoading()
  }

  fun refresh() {
    startLoading()
    // Invalidating makes the pager build a fresh source, which reloads and posts the state that
    // stops loading.
    pager.getDataSourceLiveData().value?.invalidate()
  }
}
