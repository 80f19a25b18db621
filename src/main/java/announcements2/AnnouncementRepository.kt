/*
 * Fetches announcement data from the inbox service. Details are requested asynchronously, and
 * their success or failure is posted as an ApiResult into the caller's MutableLiveData. Summaries
 * come from a suspending call that returns the page directly.
 */
package announcements2

import androidx.lifecycle.MutableLiveData
import app.data.state.ApiResult
import com.syrero.bamboodata.api.ApiServiceFactory
import com.syrero.bamboodata.api.RequestError
import com.syrero.bamboodata.api.ResponseCallback
import com.syrero.android.models.announcements.Announcement
import com.syrero.android.models.announcements.AnnouncementSummaries

class AnnouncementRepository {

  fun fetchDetails(id: Int, announcementLiveData: MutableLiveData<ApiResult<Announcement>>) {
    ApiServiceFactory.inboxService
      .getAnnouncementDetails(id)
      .enqueue(
        ResponseCallback(
          successCallback = { onSuccess(announcementLiveData, it) },
          failureCallback = { onError(announcementLiveData, it) }
        ))
  }

  suspend fun fetchSummaries(page: Int): AnnouncementSummaries {
    // The second argument is the fixed string "all" for every page.
    return ApiServiceFactory.inboxService.getAnnouncementSummaries(page, "all")
  }

  companion object {
    private fun onSuccess(announcementLiveData: MutableLiveData<ApiResult<Announcement>>, response: Announcement) {
      // postValue may be called from any thread, so the callback does not have to run on the main
      // thread.
      announcementLiveData.postValue(ApiResult.success(response))
    }
    private fun onError(announcementLiveData: MutableLiveData<ApiResult<Announcement>>, response: RequestError) {
      // Only the error's message and statusCode are carried into the ApiResult.
      announcementLiveData.postValue(ApiResult.error(response.message, response.statusCode))
    }
  }
}
