/*
 * Backs the compose-email form by holding the recipient, subject, template name, note, attachments
 * and message info, and hands loading and sending to an EmailViewModel that it creates lazily.
 * Setting draftId starts a template fetch. That result comes through emailDetails2 and
 * mapEmailInfo into emailInfoState. A send started by sendEmail comes back through
 * createEmailResult2 and mapSendResult into sendResultState. Each mapping returns a fresh LiveData
 * holding one ConsumableEvent, and on error it shows an alert and stops loading.
 */
package app.email

import accessibility.ConsumableEvent

import androidx.databinding.ObservableField
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.switchMap

import app.applicants.EmailViewModel
import app.data.state.ApiResult
import app.data.state.OutcomeState
import hiring.AppStrings

import com.syrero.bamboodata.BambooApplication
import com.syrero.android.services.EmailBody
import com.syrero.bamboodata.baseClasses.BaseViewModel
import com.syrero.bamboodata.baseClasses.BaseViewModelEvents
import com.syrero.android.models.ats.EmailInfoV1
import com.syrero.bamboodata.models.files.FileInfo

class ComposeEmailViewModel(
  displayName: String,
  email: String,
  subject: String,
  applicationId: String
) : BaseViewModel() {
  // Instance variables
  val applicationId: String
  var sending: Boolean
  /**
   * Assigning null is ignored and the current note is kept, while an empty string is stored as
   * null. So "" after "Hi" leaves null, but null after "Hi" leaves "Hi".
   */
  public var note: String? = null
    set(value) {
      if (value != null) {
        field = if(value.isEmpty()) null else value
      }
    }

  var emailInfo: EmailInfoV1 = EmailInfoV1(null, null, null, null, null, null, null, null, null)
    set(value) {
      field = value
    }

  public var attachments: List<FileInfo>? = null
  private val repository = lazy { this.createRepository() }
  var draftId: Int? = null
    set(value) {
      field = value
      // Every assignment, even of an unchanged id, asks the repository for template details,
      // passing the id as text.
      repository.value.fetchTemplateDetails(applicationId, value.toString())
    }

  // Observable state
  val displayNameField = ObservableField<String>("")
  val emailField = ObservableField<String>("")
  var subjectField = ObservableField<String>("")
    private set
  val templateNameField = ObservableField<String>(BambooApplication.getAppContext().getString(
    AppStrings.defaultTemplateName))
  /**
   * Because this property is initialized during construction, the lazy repository is created here
   * rather than on some later first use.
   */
  val emailInfoState =
    repository.value.emailDetails2.switchMap { result -> mapEmailInfo(result) }
  val sendResultState =
    repository.value.createEmailResult2.switchMap { result -> mapSendResult(result) }

  // Computed Properties

  val isFormValid: Boolean
    get() = !subjectField.get().isNullOrBlank() &&
      emailInfo.message?.isNotEmpty() == true

  /**
   * A null list gives an empty list, and attachments whose id is null are dropped instead of
   * failing.
   */
  val attachmentIds: List<Int>
    get() = attachments?.mapNotNull { it.id?.toInt() }.orEmpty()

  init {
    this.applicationId = applicationId
    sending = false
    displayNameField.set(displayName)
    emailField.set(email)
    subjectField.set(subject)
  }

  //
  // Private Functions
  //
  private fun createRepository(): EmailViewModel {
    return EmailViewModel()
  }

  private fun mapEmailInfo(result: ApiResult<EmailInfoV1>): LiveData<ConsumableEvent<EmailInfoV1?>> {
    val emailInfoEvent: MutableLiveData<ConsumableEvent<EmailInfoV1?>> = MutableLiveData()
    when (result.status) {
      OutcomeState.SUCCESS -> {
        // A loaded template replaces the subject passed at construction and the default template
        // name.
        subjectField.set(result.data?.subject)
        templateNameField.set(result.data?.templateName)
        emailInfoEvent.postValue(ConsumableEvent(result.data))
      }

      OutcomeState.ERROR -> {
        showAlert(BaseViewModelEvents.ErrorEvents.DefaultError())
        stopLoading()
      }
    }
    return emailInfoEvent
  }

  private fun mapSendResult(result: ApiResult<Unit>): LiveData<ConsumableEvent<Boolean>> {
    val createEvent: MutableLiveData<ConsumableEvent<Boolean>> = MutableLiveData()
    when (result.status) {
      OutcomeState.SUCCESS -> createEvent.postValue(ConsumableEvent(true))
      OutcomeState.ERROR -> {
        showAlert(BaseViewModelEvents.ErrorEvents.DetailError())
        // Posts false after the alert, so observers get a result for failures as well as for
        // successes.
        createEvent.postValue(ConsumableEvent(false))
        stopLoading()
      }
    }

    return createEvent
  }

  //
  // Public Functions
  //
  fun sendEmail(emailBody: EmailBody) {
    repository.value.createEmail(applicationId, emailBody)
  }
}
