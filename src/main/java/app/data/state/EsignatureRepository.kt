/*
 * Sends document, field and saved-signature requests and delivers each reply through LiveData.
 * Each public method builds one call from ApiServiceFactory and enqueues it with a
 * ResponseCallback. Its success or failure lambda writes an ApiResult (or a SingleEvent) into a
 * LiveData: either one of the four fields owned here or one passed in by the caller. Nothing is
 * returned, so results are only visible to observers of those LiveData objects. No method sets a
 * loading value first, so observers keep the previous value until a reply arrives.
 */
package app.data.state

import app.data.state.SingleEvent
import androidx.lifecycle.MutableLiveData
import com.syrero.bamboodata.api.ApiServiceFactory
import com.syrero.bamboodata.api.ResponseCallback
import com.syrero.android.models.esignatures.EsignatureDocument
import com.syrero.android.models.esignatures.EsignatureDocumentV1
import com.syrero.android.models.esignatures.EsignaturePostedFieldResponseBody
import com.syrero.android.models.esignatures.PostedEsignatureField
import com.syrero.android.models.esignatures.SavedEsignatureField
import com.syrero.android.models.esignatures.SavedSignatureResponse
import com.syrero.android.models.esignatures.SignatureData
import com.syrero.android.stores.EmployeeStore
import okhttp3.ResponseBody

/**
 * The only state is the four LiveData fields, so every observer of a field receives each result
 * written to it, whichever caller started the request.
 */
class EsignatureRepository {

    /**
     * Created lazily on first access; before any reply arrives, the value is null.
     */
    val documentV1Data: MutableLiveData<ApiResult<EsignatureDocumentV1>> by lazy { MutableLiveData() }
    val documentData: MutableLiveData<ApiResult<EsignatureDocument>> by lazy { MutableLiveData() }
    val postedFieldsData: MutableLiveData<ApiResult<EsignaturePostedFieldResponseBody>> by lazy { MutableLiveData() }
    val saveResultData: MutableLiveData<ApiResult<ResponseBody>> by lazy { MutableLiveData() }

    /**
     * The value is assigned directly, which LiveData allows only on the main thread, so the
     * callbacks must run there. A failure keeps only the error's message and statusCode.
     */
    fun createDocument(workflowId: Int) {
        ApiServiceFactory.inboxService.getNewEsignatureDocument(workflowId)
            .enqueue(ResponseCallback<EsignatureDocument>(
                successCallback = { doc ->
                    documentData.value = ApiResult.success(doc)
                },
                failureCallback = { error ->
                    documentData.value = ApiResult.error(error.message, error.statusCode)
                }
            ))
    }

    /**
     * employeeId may be null and is passed by name. Results go to documentV1Data, separate from
     * documentData, so observers of one never see replies from the other.
     */
    fun loadDocumentV1(employeeId: String?, workflowId: Int) {
        ApiServiceFactory.inboxService.getEsignatureDocument(
            employeeId = employeeId,
            workflowId = workflowId
        )
            .enqueue(ResponseCallback<EsignatureDocumentV1>(
                successCallback = { doc ->
                    documentV1Data.value = ApiResult.success(doc)
                },
                failureCallback = { error ->
                    documentV1Data.value = ApiResult.error(error.message, error.statusCode)
                }
            ))
    }

    /**
     * The user id is read from EmployeeStore at call time. The result goes to the LiveData the
     * caller supplies rather than to a field, so each caller gets its own stream.
     */
    fun loadSavedSignature(liveData: MutableLiveData<ApiResult<SavedSignatureResponse>>) {
        val employeeId = EmployeeStore.currentUserId
        ApiServiceFactory.inboxService.getSavedSignature(employeeId)
            .enqueue(ResponseCallback<SavedSignatureResponse>(
                successCallback = { data ->
                    liveData.value = ApiResult.success(data)
                },
                failureCallback = { error ->
                    liveData.value = ApiResult.error(error.message, error.statusCode)
                }
            ))
    }

    fun loadSavedSignatureV1(liveData: MutableLiveData<ApiResult<SavedSignatureResponse>>) {
        val employeeId = EmployeeStore.currentUserId
        ApiServiceFactory.inboxService.getSavedSignatureV1(employeeId)
            .enqueue(ResponseCallback<SavedSignatureResponse>(
                successCallback = { data ->
                    liveData.value = ApiResult.success(data)
                },
                failureCallback = { error ->
                    liveData.value = ApiResult.error(error.message, error.statusCode)
                }
            ))
    }

    /**
     * The list is spread into the service's vararg: three fields become three arguments, and an
     * empty list becomes none. postPostedFieldsV1 also writes postedFieldsData, so an observer
     * cannot tell which endpoint produced a value.
     */
    fun postPostedFields(employeeId: String?, workflowId: Int, fieldData: List<PostedEsignatureField>) {
        ApiServiceFactory.inboxService.postEsignatureFieldsForLater(
            employeeId,
            workflowId,
            *fieldData.toTypedArray()
        ).enqueue(ResponseCallback<EsignaturePostedFieldResponseBody>(
            successCallback = { data ->
                postedFieldsData.value = ApiResult.success(data)
            },
            failureCallback = { error ->
                postedFieldsData.value = ApiResult.error(error.message, error.statusCode)
            }
        ))
    }

    fun postPostedFieldsV1(employeeId: String?, workflowId: Int, fieldData: List<PostedEsignatureField>) {
        ApiServiceFactory.inboxService.postEsignatureFieldsV1(
            employeeId,
            workflowId,
            *fieldData.toTypedArray()
        ).enqueue(ResponseCallback<EsignaturePostedFieldResponseBody>(
            successCallback = { data ->
                postedFieldsData.value = ApiResult.success(data)
            },
            failureCallback = { error ->
                postedFieldsData.value = ApiResult.error(error.message, error.statusCode)
            }
        ))
    }

    /**
     * Both callbacks emit the same SingleEvent(Unit), so the observer learns only that the request
     * finished, not whether it succeeded; the response body and error are dropped.
     */
    fun saveSignature(signatureData: SignatureData, liveData: MutableLiveData<SingleEvent<Unit>>) {
        val employeeId = EmployeeStore.currentUserId
        ApiServiceFactory.inboxService.postSaveSignature(
            userId = employeeId,
            body = signatureData
        ).enqueue(ResponseCallback<ResponseBody>(
            successCallback = {
                liveData.value = SingleEvent(Unit)
            },
            failureCallback = {
                liveData.value = SingleEvent(Unit)
            }
        ))
    }

    fun saveSignatureV1(signatureData: SignatureData, liveData: MutableLiveData<SingleEvent<Unit>>) {
        val employeeId = EmployeeStore.currentUserId
        ApiServiceFactory.inboxService.postSaveSignatureV1(
            userId = employeeId,
            body = signatureData
        ).enqueue(ResponseCallback<ResponseBody>(
            successCallback = {
                liveData.value = SingleEvent(Unit)
            },
            failureCallback = {
                liveData.value = SingleEvent(Unit)
            }
        ))
    }

    /**
     * Keyed by instanceId and stepId on eSignatureService rather than by workflowId. saveFields
     * shares saveResultData, so the field holds whichever reply arrived last.
     */
    fun completeFields(instanceId: Int, stepId: Int, fieldData: List<SavedEsignatureField>) {
        ApiServiceFactory.eSignatureService.putEsignatureFieldsComplete(
            instanceId,
            stepId,
            *fieldData.toTypedArray()
        )
            .enqueue(
                ResponseCallback<ResponseBody>(
                    successCallback = { data ->
                        saveResultData.value = ApiResult.success(data)
                    },
                    failureCallback = { error ->
                        saveResultData.value = ApiResult.error(error.message, error.statusCode)
                    }
                ))
    }

    /**
     * A failure here is built with ApiResult.fromRequestError(error), not from message and
     * statusCode as in completeFields.
     */
    fun saveFields(instanceId: Int, stepId: Int, fields: List<SavedEsignatureField>) {
        ApiServiceFactory.eSignatureService.putEsignatureFieldsSave(
            instanceId,
            stepId,
            *fields.toTypedArray()
        )
            .enqueue(
                ResponseCallback<ResponseBody>(
                    successCallback = { data ->
                        saveResultData.value = ApiResult.success(data)
                    },
                    failureCallback = { error ->
                        saveResultData.value = ApiResult.fromRequestError(error)
                    }
                ))
    }
}
