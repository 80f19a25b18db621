/*
 * Loads and changes a candidate application's emails through the application service, publishing
 * each outcome as an ApiResult into one MutableLiveData per operation. Every method enqueues a
 * request whose callback writes success or error into its field, with a missing localized message
 * becoming an empty string. Several methods also return that field. The same object is reused
 * across calls, so observers keep receiving later results. A successful createEmail chains a
 * summary reload.
 */
package app.applicants

import androidx.lifecycle.MutableLiveData
import app.data.state.ApiResult
import com.syrero.bamboodata.api.ApiServiceFactory
import com.syrero.bamboodata.api.ResponseCallback
import com.syrero.android.services.EmailBody
import com.syrero.android.services.RescheduleEmailBody
import com.syrero.android.services.RescheduleEmailResponse
import com.syrero.android.models.ats.CandidateEmailsSummary
import com.syrero.android.models.ats.populatePeople
import com.syrero.android.models.ats.EmailInfoV1

@Suppress("unused")
class EmailViewModel {
    /**
     * Created only on first read of summaryLiveData2, which both loadSummary callbacks write
     * through.
     */
    private val summaryLiveData = lazy { MutableLiveData<ApiResult<CandidateEmailsSummary>>() }
    private val createEmailResult = MutableLiveData<ApiResult<Unit>>()
    private val emailTemplates = MutableLiveData<ApiResult<List<EmailInfoV1>>>()
    private val emailDetails = MutableLiveData<ApiResult<EmailInfoV1>>()
    private val rescheduleResult = MutableLiveData<ApiResult<RescheduleEmailResponse>>()
    private val cancelResult = MutableLiveData<ApiResult<Unit>>()

    fun loadSummary(applicationId: String?) {
        // A null id is sent as -1. A non-numeric id makes toInt throw before any request is made.
        val id = if (applicationId == null) -1 else applicationId.toInt()

        ApiServiceFactory.getApplicationService().getEmails(id)
                .enqueue(ResponseCallback(
                        { comResult ->
                            val people = comResult.people
                            // People are attached to each email before posting, so observers never
                            // see an unpopulated summary; a null result list posts as is.
                            comResult.result?.forEach { it.populatePeople(people) }

                            summaryLiveData2.value = ApiResult.success(comResult)
                        },
                        { err ->
                            summaryLiveData2.value = ApiResult.error(err.localizedMessage ?: "", err.statusCode)
                        }
                ))
    }

    fun loadTemplates(applicationId: String?) {
        ApiServiceFactory.getApplicationService().getEmailTemplates(applicationId)
                .enqueue(ResponseCallback(
                        { result ->
                            emailTemplates.value = ApiResult.success(result)
                        },
                        { error ->
                            emailTemplates.value = ApiResult.error(error.localizedMessage ?: "", error.statusCode)
                        }
                ))
    }

    /**
     * The returned holder is the shared emailDetails, handed back before the response arrives, so
     * until the callback it still carries the previous template's result.
     */
    fun fetchTemplateDetails(applicationId: String?, templateId: String?): MutableLiveData<ApiResult<EmailInfoV1>> {
        ApiServiceFactory.getApplicationService().getTemplateDetails(applicationId, templateId)
                .enqueue(ResponseCallback(
                        { result ->
                            emailDetails.value = ApiResult.success(result)
                        },
                        { error ->
                            emailDetails.value = ApiResult.error(error.localizedMessage ?: "", error.statusCode)
                        }
                ))

        return emailDetails
    }

    /**
     * Success ignores the response body and posts Unit; the returned holder is the same
     * cancelResult object on every call.
     */
    fun cancelEmail(batchId: Int): MutableLiveData<ApiResult<Unit>> {
        ApiServiceFactory.getApplicationService().cancelEmail(batchId)
                .enqueue(ResponseCallback(
                        { cancelResult.value = ApiResult.success(Unit) },
                        { error ->
                            cancelResult.value = ApiResult.error(error.localizedMessage ?: "", error.statusCode)
                        }
                ))

        return cancelResult
    }

    fun reschedule(batchId: Int, rescheduleEmailBody: RescheduleEmailBody): MutableLiveData<ApiResult<RescheduleEmailResponse>> {
        ApiServiceFactory.getApplicationService().rescheduleEmail(batchId, rescheduleEmailBody)
                .enqueue(ResponseCallback(
                        { result -> rescheduleResult.value = ApiResult.success(result) },
                        { error ->
                            rescheduleResult.value = ApiResult.error(error.localizedMessage ?: "", error.statusCode)
                        }
                ))

        return rescheduleResult
    }

    /**
     * Returns the same object that reschedule returns, so a caller can observe results without
     * starting a new request.
     */
    fun getRescheduleResult(): MutableLiveData<ApiResult<RescheduleEmailResponse>> = rescheduleResult

    fun createEmail(applicationId: String?, emailBody: EmailBody) {
        ApiServiceFactory.getApplicationService().createEmail(applicationId, emailBody)
                .enqueue(ResponseCallback(
                        {
                            createEmailResult.value = ApiResult.success(Unit)
                            // The reload uses the same applicationId, so a null id reloads the
                            // summary for -1.
                            loadSummary(applicationId)
                        },
                        { error ->
                            createEmailResult.value = ApiResult.error(error.localizedMessage ?: "", error.statusCode)
                        }
                ))
    }

    val emailTemplates2: MutableLiveData<ApiResult<List<EmailInfoV1>>>
        get() = emailTemplates

    val emailDetails2: MutableLiveData<ApiResult<EmailInfoV1>>
        get() = emailDetails

    /**
     * Reading this property creates the lazy holder if needed; later reads return the same
     * instance.
     */
    val summaryLiveData2: MutableLiveData<ApiResult<CandidateEmailsSummary>>
        get() = summaryLiveData.value

    val createEmailResult2: MutableLiveData<ApiResult<Unit>>
        get() = createEmailResult

    val cancelResult2: MutableLiveData<ApiResult<Unit>>
        get() = cancelResult
}
