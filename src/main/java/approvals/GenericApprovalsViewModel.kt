/*
 * Drives a generic approval request screen: loadDetails has InboxRepository fill detailsResult,
 * which is post-processed into detailsLiveData, and approveOrDeny posts a decision via the
 * repository, whose approveDenyLiveData results are mapped into approveDenyResult. Both streams go
 * through switchMap, so each result yields a fresh LiveData. Errors become alerts, except a
 * bypassing-approvers error, which goes to bypassedSteps.
 */
package approvals

import accessibility.ConsumableEvent
import app.data.state.ApiResult
import app.data.state.OutcomeState
import app.inbox.InboxRepository
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.switchMap
import com.syrero.bamboodata.baseClasses.BaseViewModel
import com.syrero.bamboodata.baseClasses.BaseViewModelEvents
import com.syrero.android.models.inbox.ApprovalStep
import com.syrero.android.models.inbox.genericApprovals.ValvoLioApproveDenyErrorWrapper
import com.syrero.android.models.inbox.genericApprovals.ValvoLioDetailsResponse
import com.syrero.android.models.timeOff.EDIT_TYPE

class GenericApprovalsViewModel : BaseViewModel() {
    private val service: InboxRepository = InboxRepository()
    private val detailsResult: MutableLiveData<ApiResult<ValvoLioDetailsResponse>> = MutableLiveData()
    val detailsLiveData = detailsResult.switchMap { mapDetailsResult(it) }
    var approverMe: Boolean? = null

    private fun mapDetailsResult(detailsResult: ApiResult<ValvoLioDetailsResponse>): LiveData<ValvoLioDetailsResponse?> {
        val result = MutableLiveData<ValvoLioDetailsResponse?>()

        // On success, files are converted and each comment is populated with the request's persons
        // and configured files before the data is emitted; on error, an alert is shown and null is
        // emitted.
        when (detailsResult.status) {
            OutcomeState.SUCCESS -> {
                detailsResult.data?.request?.let {
                    it.convertFiles()
                    it.comments?.forEach { comment ->
                        comment.populateComment(it.persons, it.configuredFiles)
                    }
                }

                result.value = detailsResult.data
            }
            OutcomeState.ERROR -> {
                showAlert(BaseViewModelEvents.ErrorEvents.DefaultError())
                result.value = null
            }
        }

        return result
    }

    val approveDenyResult: LiveData<ConsumableEvent<Unit>> =
        service.approveDenyLiveData.switchMap { mapApproveDenyResult(it) }

    val bypassedSteps: MutableLiveData<ConsumableEvent<List<ApprovalStep>?>> by lazy { MutableLiveData() }

    private fun mapApproveDenyResult(approveDenyResult: ApiResult<ValvoLioApproveDenyErrorWrapper>): LiveData<ConsumableEvent<Unit>> {
        val result = MutableLiveData<ConsumableEvent<Unit>>()

        when (approveDenyResult.status) {
            OutcomeState.SUCCESS -> result.value = ConsumableEvent(Unit)
            OutcomeState.ERROR -> {
                // An error body whose code is BYPASSING_OTHER_APPROVERS emits the bypassed steps
                // instead of an alert, and result gets no value; a missing body falls back to the
                // message alert.
                approveDenyResult.data?.let { error ->
                    if (error.error?.code == EDIT_TYPE.BYPASSING_OTHER_APPROVERS) {
                        bypassedSteps.value = ConsumableEvent(error.error?.approvalStepsBeingBypassed)
                    } else {
                        showAlert(BaseViewModelEvents.ErrorEvents.MessageError(approveDenyResult.message))
                    }
                } ?: showAlert(BaseViewModelEvents.ErrorEvents.MessageError(approveDenyResult.message))
            }
        }

        // Runs for every result, whatever its status.
        stopLoading()

        return result
    }

    var requestIdText = ""

    /**
     * Throws NumberFormatException unless requestIdText has been set to an integer string; the
     * default empty text fails.
     */
    fun approveOrDeny(approveDeny: String) {
        service.postApproveDeny(requestIdText.toInt(), approveDeny)
    }

    fun loadDetails(requestId: Int) {
        service.loadValvoLioDetails(requestId, detailsResult)
    }
}
