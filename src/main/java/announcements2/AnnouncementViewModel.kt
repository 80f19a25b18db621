/*
 * Loads one announcement by id for a Compose screen and logs the same analytics screen name as the
 * data-binding details view model. After setSelectedId, loadAnnouncement asks the repository to
 * post an ApiResult into a lazily created MutableLiveData, and the public announcement LiveData
 * maps each result through transformResult. A mutableStateOf holds the loading flag; only the
 * error path here resets it to false.
 */
package announcements2

import accessibility.AnalyticsTracker
import accessibility.ConsumableEvent
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.switchMap
import app.data.state.ApiResult
import app.data.state.OutcomeState
import com.syrero.bamboodata.baseClasses.BaseViewModel
import com.syrero.bamboodata.baseClasses.BaseViewModelEvents
import com.syrero.android.models.announcements.Announcement

class AnnouncementViewModel: BaseViewModel() {
  private var selectedId: String? = null

  init {
    AnalyticsTracker.trackScreen("screen_Announcement Details")
  }

  private val repository: Lazy<AnnouncementRepository> = lazy {
    AnnouncementRepository()
  }

  private val announcementLiveData: Lazy<MutableLiveData<ApiResult<Announcement>>> = lazy {
    MutableLiveData()
  }

  /**
   * Compose state, so composables that read isLoading.value recompose when setLoading changes it.
   */
  val isLoading = mutableStateOf(false)

  val refreshEvent: MutableLiveData<ConsumableEvent<Unit>> = MutableLiveData<ConsumableEvent<Unit>>()
  /**
   * announcementLiveData is declared above this line, so its lazy holder already exists when this
   * initializer runs.
   */
  val announcement: LiveData<Announcement> = getAnnouncementLiveData().switchMap { transformResult(this, it) }

  private fun getRepository(): AnnouncementRepository = repository.value

  private fun getAnnouncementLiveData(): MutableLiveData<ApiResult<Announcement>> = announcementLiveData.value

  fun loadAnnouncement() {
    // This does not change isLoading; the flag changes only through setLoading. A non-numeric id
    // makes Integer.parseInt throw.
    selectedId?.let { getRepository().fetchDetails(Integer.parseInt(it), getAnnouncementLiveData()) }
  }

  /**
   * The function and the property share the name isLoading; Kotlin tells them apart by the call
   * parentheses.
   */
  fun isLoading(): Boolean {
    return isLoading.value
  }

  fun setSelectedId(id: String?) { selectedId = id }

  fun setLoading(loading: Boolean) {
    isLoading.value = loading
  }

  companion object {
    // Turns an API result into the loaded announcement; errors raise an alert, a missing body shows the empty state.
    private fun transformResult(viewModel: AnnouncementViewModel, result: ApiResult<Announcement>?): LiveData<Announcement> {
      val data = MutableLiveData<Announcement>()

      // A null result or any other status reaches the empty else branch, which leaves the returned
      // LiveData without a value and the loading flag unchanged.
      when(result?.status) {
        OutcomeState.SUCCESS -> result?.data?.let {
          viewModel.refreshEvent.postValue(ConsumableEvent(Unit))
          data.postValue(it)
        } ?: viewModel.showEmptyState(true)
        OutcomeState.ERROR -> {
          viewModel.showAlert(BaseViewModelEvents.ErrorEvents.DefaultError())
          viewModel.setLoading(false)
        }
        else -> {
        }
      }

      return data
    }
  }
}
