/*
 * Loads one announcement by id and exposes its fields for data binding. Callers set the id with
 * setSelectedId and then call loadAnnouncement, which asks the repository to post an ApiResult
 * into a lazily created MutableLiveData. The public announcement LiveData maps each result through
 * transformResult. On success it fills the ObservableField values before emitting the
 * announcement; on error it raises an alert.
 */
package announcements2

import accessibility.AnalyticsTracker
import accessibility.ConsumableEvent
import androidx.databinding.ObservableField
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.switchMap
import app.data.state.ApiResult
import app.data.state.OutcomeState
import com.syrero.bamboodata.baseClasses.BaseViewModel
import com.syrero.bamboodata.baseClasses.BaseViewModelEvents
import com.syrero.android.models.announcements.Announcement

class AnnouncementDetailsViewModel: BaseViewModel() {
  private var selectedId: String? = null

  init {
    AnalyticsTracker.trackScreen("screen_Announcement Details")
  }

  private val repository: Lazy<AnnouncementRepository> = lazy {
    AnnouncementRepository()
  }

  var title = ObservableField("")
    private set
  var authorName = ObservableField("")
    private set
  var displayDate = ObservableField("")
    private set
  var avatarUrl = ObservableField("")
    private set
  private var initials = ObservableField("")
  val hasAttachments = ObservableField(false)

  private val announcementLiveData: Lazy<MutableLiveData<ApiResult<Announcement>>> = lazy {
    MutableLiveData()
  }

  val refreshEvent: MutableLiveData<ConsumableEvent<Unit>> = MutableLiveData<ConsumableEvent<Unit>>()
  /**
   * Property initializers run in declaration order, so announcementLiveData must stay declared
   * above this line or it would still be null when this line reads it; each new result yields a
   * fresh LiveData from transformResult.
   */
  val announcement: LiveData<Announcement> = getAnnouncementLiveData().switchMap { transformResult(this, it) }

  private fun getRepository(): AnnouncementRepository = repository.value

  private fun getAnnouncementLiveData(): MutableLiveData<ApiResult<Announcement>> = announcementLiveData.value

  private fun bindAnnouncement(announcement: Announcement) {
    title.set(announcement.title)
    authorName.set(announcement.author?.name)
    displayDate.set(announcement.displayDate)
    initials.set(announcement.author?.initials)
    avatarUrl.set(announcement.author?.avatar)
    // A null attachment list counts as size 0, so hasAttachments is false for both null and empty
    // lists.
    hasAttachments.set((announcement.attachments?.size ?: 0) > 0)
  }

  fun loadAnnouncement() {
    selectedId?.let {
      showLoading()
      // Integer.parseInt throws NumberFormatException for a non-numeric id such as "abc"; a null
      // id skips both showLoading and the fetch.
      getRepository().fetchDetails(Integer.parseInt(it), getAnnouncementLiveData())
    }
  }

  fun setSelectedId(id: String?) { selectedId = id }

  companion object {
    // Turns an API result into the loaded announcement and fills the bound fields; errors raise an alert.
    private fun transformResult(viewModel: AnnouncementDetailsViewModel, result: ApiResult<Announcement>?): LiveData<Announcement> {
      val data = MutableLiveData<Announcement>()

      // A null result, or any status other than SUCCESS or ERROR, reaches the empty else branch,
      // so the returned LiveData never receives a value.
      when(result?.status) {
        // When SUCCESS carries null data, the elvis branch shows the empty state and nothing is
        // posted.
        OutcomeState.SUCCESS -> result?.data?.let {
          viewModel.refreshEvent.postValue(ConsumableEvent(Unit))
          // Bound fields are filled before the announcement is passed to data.postValue.
          viewModel.bindAnnouncement(it)
          data.postValue(it)
        } ?: viewModel.showEmptyState(true)
        OutcomeState.ERROR -> {
          viewModel.showAlert(BaseViewModelEvents.ErrorEvents.DefaultError())
        }
        else -> {
        }
      }

      return data
    }
  }
}
