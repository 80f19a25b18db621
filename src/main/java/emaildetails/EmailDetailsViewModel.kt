/*
 * Backs the email details screen: holds the shown EmailDetail, builds header labels from it, and
 * forwards cancel and reschedule requests to an EmailViewModel. The init block maps that API's
 * cancel and reschedule result streams into one-shot Boolean events, showing a detail error alert
 * on failure. emailDetail must be set before getHeaderConfig or getRecipientType is called;
 * otherwise they yield null labels and the individual type.
 */
package emaildetails

import accessibility.ConsumableEvent
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.switchMap
import app.applicants.EmailViewModel
import app.data.state.ApiResult
import app.data.state.OutcomeState
import app.util.DateUtils
import com.syrero.android.services.RescheduleEmailBody
import com.syrero.bamboodata.baseClasses.BaseViewModel
import com.syrero.bamboodata.baseClasses.BaseViewModelEvents
import com.syrero.android.models.ats.ApplicantPerson
import com.syrero.android.models.ats.EmailDetail

class EmailDetailsViewModel: BaseViewModel() {

  var emailDetail: EmailDetail? = null
  var comment: String? = null
  val sendStatus: LiveData<ConsumableEvent<Boolean>>
  val rescheduleStatus: LiveData<ConsumableEvent<Boolean>>
  /**
   * Created on the first getApi call, which happens in init during construction.
   */
  private val apiLazy: Lazy<EmailViewModel> = lazy { createApi() }

  private fun createApi(): EmailViewModel {
    return EmailViewModel()
  }

  /**
   * switchMap calls this for each result; a null result or any status other than SUCCESS or ERROR
   * yields an empty LiveData, so observers receive nothing.
   */
  private fun mapSendResult(result: ApiResult<*>?): LiveData<ConsumableEvent<Boolean>> {
    val data = MutableLiveData<ConsumableEvent<Boolean>>()
    when (result?.status) {
      OutcomeState.SUCCESS -> data.value = ConsumableEvent(true)
      OutcomeState.ERROR -> {
        showAlert(BaseViewModelEvents.ErrorEvents.DetailError())
        data.value = ConsumableEvent(false)
      }
      else -> {
        // Do nothing
      }
    }
    return data
  }

  private fun getApi(): EmailViewModel {
    return apiLazy.value
  }

  /**
   * apiLazy is declared above this block, so it is initialized before getApi runs here.
   */
  init {
    sendStatus = getApi().cancelResult2.switchMap { result: ApiResult<*>?-> mapSendResult(result)
    }

    rescheduleStatus = getApi().getRescheduleResult().switchMap { result: ApiResult<*>? -> mapRescheduleResult(result)
    }
  }

  fun cancelEmail(batchId: Int?) {
    // A null batch id sends no request, so sendStatus emits nothing.
    batchId?.let { getApi().cancelEmail(it) }
  }

  fun getHeaderConfig(): EmailDetailsHeaderViewConfig {
    val from = emailDetail?.fromPerson
    // A date is shown only when isScheduled is explicitly false and a sent timestamp exists; a
    // null emailDetail or isScheduled gives no date.
    val date = if ( emailDetail?.isScheduled == false) {
      emailDetail?.sentTimestamp?.let { DateUtils.notesTime(it) }
    } else {
      null
    }

    return EmailDetailsHeaderViewConfig(from?.photoUrl, from?.displayName, getRecipientsLabel(), date)
  }

  private fun getRecipientName(person: ApplicantPerson) : CharSequence {
    return person.displayName
  }

  private fun getRecipientsLabel(): String? {
    return if (emailDetail?.isGroup == true) {
      // Group emails join every recipient's display name with the default comma-space separator;
      // for example, recipients A and B give "A, B".
      emailDetail?.recipients?.joinToString {getRecipientName(it)}
    } else {
      emailDetail?.toPerson?.displayName
    }
  }

  fun getRecipientType(): String {
    // A null emailDetail or isGroup counts as individual.
    return if (emailDetail?.isGroup == true) {
      "group"
    } else {
      "individual"
    }
  }

  private fun mapRescheduleResult(result: ApiResult<*>?): LiveData<ConsumableEvent<Boolean>> {
    val data = MutableLiveData<ConsumableEvent<Boolean>>()
    when (result?.status) {
      OutcomeState.SUCCESS -> data.value = ConsumableEvent(true)
      OutcomeState.ERROR -> {
        showAlert(BaseViewModelEvents.ErrorEvents.DetailError())
        data.value = ConsumableEvent(false)
      }
      else -> {
        // Do nothing
      }
    }
    return data
  }

  fun reschedule(batchId: Int?) {
    // The request body is always built with null as its only argument.
    val body = RescheduleEmailBody(null)
    batchId?.let { getApi().reschedule(it, body) }
  }
}
