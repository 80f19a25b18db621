/*
 * Loads inbox data and posts actions through the inbox service of ApiServiceFactory, and hands
 * each result back as ApiResult or Resource2 values. Three call styles appear: enqueued calls
 * whose ResponseCallback writes into a LiveData, one suspend function that returns its result
 * directly, and runScopedRequest, which is given a caller's scope and target LiveData. The filter,
 * scope and inbox selection are read from and written to ZalvaRixState, so loadInboxItems queries
 * whatever the setters last stored there.
 */
package app.inbox

import accessibility.ConsumableEvent
import androidx.lifecycle.MutableLiveData
import app.data.state.ApiResult
import app.data.state.Resource2
import com.syrero.bamboodata.api.ApiServiceFactory
import com.syrero.bamboodata.api.RequestError
import com.syrero.bamboodata.api.ResponseCallback
import com.syrero.bamboodata.api.runScopedRequest
import com.syrero.android.models.InboxComment
import com.syrero.android.models.inbox.ApprovalStepsResponse
import com.syrero.android.models.inbox.EmployeeTaskAttachment
import com.syrero.android.models.inbox.EmployeeTaskEmployeeInfo
import com.syrero.android.models.inbox.EmployeeTaskResponse
import com.syrero.android.models.inbox.ZalvaRixScope
import com.syrero.android.models.inbox.InboxFiltersResponse
import com.syrero.android.models.inbox.InboxQuery
import com.syrero.android.models.inbox.InboxSummary
import com.syrero.android.models.inbox.TaskCommentPostBody
import com.syrero.android.models.inbox.genericApprovals.ValvoLioApproveDenyErrorWrapper
import com.syrero.android.models.inbox.genericApprovals.ValvoLioDetailsResponse
import kotlinx.coroutines.CoroutineScope

/**
 * Filter and inbox selection live in ZalvaRixState, not in this class, so every instance reads
 * and changes the same selection.
 */
class InboxRepository {
    /**
     * Filled only by loadInboxItems, which writes a success or error value once the enqueued call
     * finishes.
     */
    val summaryLiveData: MutableLiveData<ApiResult<InboxSummary>> by lazy {
        MutableLiveData<ApiResult<InboxSummary>>()
    }
    private val cachedLiveData: MutableLiveData<ApiResult<InboxSummary>> by lazy {
        MutableLiveData<ApiResult<InboxSummary>>()
    }
    /**
     * Filled only by postApproveDeny, and its error values keep valvoLioError.
     */
    val approveDenyLiveData: MutableLiveData<ApiResult<ValvoLioApproveDenyErrorWrapper>> by lazy {
        MutableLiveData<ApiResult<ValvoLioApproveDenyErrorWrapper>>()
    }

    /**
     * Any Exception thrown by the suspend call becomes an error result instead of being rethrown.
     * For example, an exception with message "timeout" yields RequestError("timeout", null, null,
     * null), with no status code.
     */
    suspend fun getFilterOptions(): ApiResult<InboxFiltersResponse> {
        return try {
            val response =  ApiServiceFactory.inboxService.getZalvaRixOptionsSuspend()
            ApiResult.success(response)
        } catch (e: Exception) {
            ApiResult.fromRequestError(RequestError(e.message, null, null, null))
        }
    }

    /**
     * Writes into the LiveData the caller supplies, with setValue, so the callbacks must run on
     * the main thread. A null localizedMessage becomes an empty string.
     */
    fun loadValvoLioDetails(requestId: Int, data: MutableLiveData<ApiResult<ValvoLioDetailsResponse>>) {
        val call = ApiServiceFactory.inboxService.getValvoLioRequest(requestId)
        call.enqueue(
            ResponseCallback<ValvoLioDetailsResponse>(
                successCallback = {
                    data.setValue(ApiResult.success(it))
                },
                failureCallback = {
                    data.setValue(ApiResult.error(it.localizedMessage ?: "", it.statusCode))
                }
            )
        )
    }

    fun getSelectedFilter(): Pair<ZalvaRixScope, String> {
        return ZalvaRixState.getSelectedFilter()
    }

    fun getFilterLiveData(): MutableLiveData<ConsumableEvent<Unit>> {
        return ZalvaRixState.getRefreshEvents()
    }

    /**
     * Returns an empty string when no label is set in ZalvaRixState.
     */
    fun getInboxIdLabel(): String {
        return ZalvaRixState.inboxIdLabel.orEmpty()
    }

    private fun getInboxId(): String {
        return ZalvaRixState.inboxId
    }

    /**
     * The query comes from the current filter pair and inbox id in ZalvaRixState. Calling
     * setFilter or setInboxSelection first changes what this request asks for.
     */
    fun loadInboxItems() {
        val call = ApiServiceFactory.inboxService.getInboxItems(
            InboxQuery(
                getSelectedFilter(),
                inboxId = getInboxId()
            ).toMap()
        )

        call.enqueue(
            ResponseCallback<InboxSummary>(
                successCallback = {
                    summaryLiveData.setValue(ApiResult.success(it))
                },
                failureCallback = {
                    summaryLiveData.setValue(ApiResult.error(it.message, it.statusCode))
                }
            )
        )
    }

    /**
     * Takes an explicit query and target instead of the shared selection and summaryLiveData, so
     * the caller's result does not touch summaryLiveData.
     */
    fun loadInboxItemsFor(inboxQuery: InboxQuery, data: MutableLiveData<ApiResult<InboxSummary>>) {
        val call = ApiServiceFactory.inboxService.getInboxItems(inboxQuery.toMap())
        call.enqueue(
            ResponseCallback<InboxSummary>(
                successCallback = {
                    data.setValue(ApiResult.success(it))
                },
                failureCallback = {
                    data.setValue(ApiResult.error(it.message, it.statusCode))
                }
            )
        )
    }

    /**
     * runScopedRequest receives the caller's scope and target, so the request is tied to that
     * scope, and its result goes to data.
     */
    fun markTaskComplete(taskId: String, scope: CoroutineScope, data: MutableLiveData<ApiResult<Unit>>) {
        runScopedRequest(scope, data) {
            ApiServiceFactory.inboxService.markTaskComplete(taskId)
        }
    }

    /**
     * approveDeny is sent as given, with no checking here. On failure the error also carries
     * valvoLioError, so the caller can read the structured reason.
     */
    fun postApproveDeny(requestId: Int, approveDeny: String) {
        val call = ApiServiceFactory.inboxService.postValvoLioApproveOrDeny(requestId, approveDeny)
        call.enqueue(
            ResponseCallback(
                successCallback = {
                    approveDenyLiveData.setValue(ApiResult.success(it))
                },
                failureCallback = {
                    approveDenyLiveData.setValue(ApiResult.error(it.message, it.statusCode, it.valvoLioError))
                }
            )
        )
    }

    /**
     * Only forwards to ZalvaRixState. Nothing reloads here, so loadInboxItems has to be called
     * again to see the change.
     */
    fun setFilter(filter: Pair<ZalvaRixScope, String>, label: String?) {
        ZalvaRixState.setFilter(filter, label)
    }

    fun setInboxSelection(inboxId: String?, inboxLabel: String?) {
        ZalvaRixState.selectInbox(inboxId, inboxLabel)
    }

    fun setFilterScope(filterScope: ZalvaRixScope) {
        ZalvaRixState.selectScope(filterScope)
    }

    fun setAllInboxes(isAllInboxes: Boolean) {
        ZalvaRixState.setAllInboxesLimit(isAllInboxes)
    }

    /**
     * Comments on an approval request and comments on a task take the same body type but go to
     * different service calls, chosen by the caller.
     */
    fun createValvoLioComment(requestId: String, body: TaskCommentPostBody, scope: CoroutineScope, data: MutableLiveData<ApiResult<Unit>>) {
        runScopedRequest(scope, data) {
            ApiServiceFactory.inboxService.postValvoLioComment(requestId, body)
        }
    }

    fun createTaskComment(taskId: String, body: TaskCommentPostBody, scope: CoroutineScope, data: MutableLiveData<ApiResult<Unit>>) {
        runScopedRequest(scope, data) {
            ApiServiceFactory.inboxService.postTaskComment(taskId, body)
        }
    }

    /**
     * Puts a loading value into data before the call is enqueued, so observers see loading first
     * and then success or error. This is the only method here that uses Resource2.
     */
    fun deleteFile(taskId: Int, fileId: Int, data: MutableLiveData<Resource2<Unit>>) {
        data.setValue(Resource2.loading())
        val call = ApiServiceFactory.inboxService.deleteFile(taskId, fileId)
        call.enqueue(
            ResponseCallback(
                successCallback = {
                    data.setValue(Resource2.success(Unit))
                },
                failureCallback =  {
                    data.setValue(Resource2.error(it.localizedMessage ?: "", it.statusCode))
                }
            )
        )
    }

    /**
     * Same pattern as loadValvoLioDetails, with an empty string in place of a null
     * localizedMessage.
     */
    fun loadApprovalSteps(requestId: Int, data: MutableLiveData<ApiResult<ApprovalStepsResponse>>) {
        val call = ApiServiceFactory.inboxService.getApprovalSteps(requestId)
        call.enqueue(
            ResponseCallback(
                successCallback = {
                    data.setValue(ApiResult.success(it))
                },
                failureCallback = {
                    data.setValue(ApiResult.error(it.localizedMessage ?: "", it.statusCode))
                }
            )
        )
    }

    /**
     * The service response is changed in place before it is returned, so observers of data get the
     * resolved attachments, comments and employees.
     */
    fun loadEmployeeTask(taskId: String, scope: CoroutineScope, data: MutableLiveData<ApiResult<EmployeeTaskResponse>>) {
        runScopedRequest(scope, data) {
            val response = ApiServiceFactory.inboxService.getEmployeeTask(taskId)
            // Resolve attachments, comments and employees against the metadata of the response
            response.meta?.convertFiles()
            // If meta is null, persons, files and documents are all null. Attachments are then
            // left unresolved, and employees are skipped.
            val persons = response.meta?.persons
            val files = response.meta?.configuredFiles
            val documents = response.meta?.configuredDocuments
            response.result?.attachments?.files?.forEach { file: EmployeeTaskAttachment ->
                if (files != null) {
                    file.populateFile(files)
                } 
            }
            response.result?.attachments?.documents?.forEach { document: EmployeeTaskAttachment ->
                if (documents != null) {
                    document.populateFile(documents)
                }
            }
            // Comments are populated even when persons or files is null, since both are passed on
            // as they are.
            response.result?.comments?.forEach { comment: InboxComment ->
                comment.populateComment(persons, files)
            }
            response.meta?.employees?.forEach { info: EmployeeTaskEmployeeInfo ->
                info.populatePerson(persons)
            }
            // A labeled return sends the modified response out of the runScopedRequest lambda.
            return@runScopedRequest response
        }
    }
}
