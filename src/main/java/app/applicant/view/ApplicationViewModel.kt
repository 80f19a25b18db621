/*
 * Feeds an applicant screen through data binding: populateFields copies name, relative applied
 * date, avatar and contact availability from applicationDetail into observable fields. Rating
 * calls go through an ApplicationActionsViewModel, and detailResult and submitResult turn each
 * Resource2 it publishes into a fresh LiveData of one-time events. applicationDetail,
 * applicationId and rating are read only at call time, so they must be set before populateFields,
 * submitRating or deleteRating run.
 */
package app.applicant.view

import accessibility.ConsumableEvent
import android.view.View
import androidx.databinding.ObservableField
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.switchMap
import app.applicants.ApplicationActionsViewModel
import app.data.state.LoadState
import app.data.state.Resource2
import app.util.DateUtils
import com.syrero.bamboodata.BambooApplication
import com.syrero.android.services.RatingBody
import com.syrero.bamboodata.baseClasses.BaseViewModel
import com.syrero.bamboodata.baseClasses.BaseViewModelEvents
import com.syrero.android.models.ats.ApplicationDetail
import com.syrero.android.models.ats.GenericReturn

class ApplicationViewModel: BaseViewModel() {
    var applicationDetail: ApplicationDetail? = null
    var applicationId: String? = null
    var rating: Int? = null
    val applicantName = ObservableField("")
    val appliedDateText = ObservableField("")
    val ratingVisibility = ObservableField(View.INVISIBLE)
    val phoneVisibility = ObservableField(View.GONE)
    val emailVisibility = ObservableField(View.GONE)
    val avatarVisibility = ObservableField(View.GONE)
    val avatarUrl = ObservableField("")
    private val completionEventLazy = lazy { createCompletionEvent() }
    /**
     * Property initializers run in declaration order, so apiLazy must stay above detailResult and
     * submitResult; their initializers read api, and if apiLazy came after them it would still be
     * null at that point.
     */
    private val apiLazy = lazy { createApi() }
    private val api: ApplicationActionsViewModel
        get() = apiLazy.value

    val detailResult: LiveData<ConsumableEvent<GenericReturn>> =
        api.getRating().switchMap { resource -> mapDetailResult(resource) }
    val submitResult: LiveData<ConsumableEvent<Unit>> =
        api.deleteRatingResult.switchMap { resource -> mapSubmitResult(resource) }
    val completionEvent: MutableLiveData<ConsumableEvent<Unit>>
        get() = completionEventLazy.value

    fun notifyCompleted() {
        // LiveData's setValue must be called on the main thread.
        completionEvent.value = ConsumableEvent(Unit)
    }

    fun populateFields(){
        val applicant = applicationDetail?.applicant
        // With no detail or applicant this sets null, clearing the field instead of keeping an old
        // name.
        applicantName.set(applicant?.displayName)
        val appliedDate = applicationDetail?.appliedDate
        appliedDateText.set(appliedDate?.let { DateUtils.formatRelativeTime(it, BambooApplication.getInstance()) })
        applicant?.avatar?.let { avatar ->
            avatarVisibility.set(View.VISIBLE)
            avatarUrl.set(avatar)
        } ?: run{
            // avatarUrl keeps its old value here; only the visibility hides it.
            avatarVisibility.set(View.GONE)
        }

        // Any non-null email shows the row, even an empty string; only null hides it.
        emailVisibility.set(applicant?.email?.let { View.VISIBLE } ?: run { View.GONE })

        phoneVisibility.set(applicant?.phoneNumber?.let { View.VISIBLE } ?: run { View.GONE })

        ratingVisibility.set(View.VISIBLE)
    }

    // Each result becomes a fresh LiveData holding a one-shot event; errors raise an alert instead.
    private fun mapDetailResult(resource: Resource2<GenericReturn>): LiveData<ConsumableEvent<GenericReturn>> {
        val result = MutableLiveData<ConsumableEvent<GenericReturn>>()
        when (resource.status) {
            // A success without data yields an empty LiveData, so no event reaches observers.
            LoadState.SUCCESS -> resource.data?.let { result.value = ConsumableEvent(it) }
            LoadState.ERROR -> showAlert(BaseViewModelEvents.ErrorEvents.DetailError())
            else -> {}
        }
        return result
    }

    private fun mapSubmitResult(resource: Resource2<Unit>): LiveData<ConsumableEvent<Unit>> {
        val result = MutableLiveData<ConsumableEvent<Unit>>()
        // Loading and any other state return a LiveData with no value, so observers see nothing
        // until the next status arrives.
        when (resource.status) {
            LoadState.SUCCESS -> result.value = ConsumableEvent(Unit)
            LoadState.ERROR -> showAlert(BaseViewModelEvents.ErrorEvents.DefaultError())
            else -> {}
        }
        return result
    }

    private fun createApi(): ApplicationActionsViewModel {
        return ApplicationActionsViewModel()
    }

    private fun createCompletionEvent(): MutableLiveData<ConsumableEvent<Unit>> {
        return MutableLiveData()
    }

     fun deleteRating(){
         api.deleteRating(applicationId)
     }

     fun submitRating(){
        // A null rating is sent as 0.
        val ratingBody = RatingBody(rating ?: 0)
        api.postRating(applicationId, ratingBody)
    }
}
